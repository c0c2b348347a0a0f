package eg.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CloneCheckBoxSelect
{

    private JCheckBox checkBoxSrc;
    private JCheckBox checkBoxDest;

    public CloneCheckBoxSelect(JCheckBox pCheckBoxSrc)
    {
        checkBoxSrc = pCheckBoxSrc;
    }

    public void clone(JCheckBox pCheckBoxDest)
    {
        if (pCheckBoxDest != null && checkBoxSrc != null)
        {
            checkBoxDest = pCheckBoxDest;
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    checkBoxDest.setSelected(checkBoxSrc.isSelected());
                }
            });
            checkBoxDest.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    checkBoxSrc.setSelected(checkBoxDest.isSelected());
                }
            });
        }
    }

    public void cloneClick(JCheckBox pCheckBoxDest)
    {
        if (pCheckBoxDest != null && checkBoxSrc != null)
        {
            checkBoxDest = pCheckBoxDest;
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    if (checkBoxSrc.isSelected() != checkBoxDest.isSelected())
                    {
                        checkBoxDest.doClick();
                    }
                }
            });
            checkBoxDest.addChangeListener(new ChangeListener()
            {

                @Override
                public void stateChanged(ChangeEvent ce)
                {
                    checkBoxSrc.setSelected(checkBoxDest.isSelected());
                }
            });
        }
    }
}
