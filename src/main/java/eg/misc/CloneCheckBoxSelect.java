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
            final JCheckBox dest = pCheckBoxDest;
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    dest.setSelected(checkBoxSrc.isSelected());
                }
            });
            dest.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    checkBoxSrc.setSelected(dest.isSelected());
                }
            });
        }
    }

    public void cloneClick(JCheckBox pCheckBoxDest)
    {
        if (pCheckBoxDest != null && checkBoxSrc != null)
        {
            checkBoxDest = pCheckBoxDest;
            final JCheckBox dest = pCheckBoxDest;
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    if (checkBoxSrc.isSelected() != dest.isSelected())
                    {
                        dest.doClick();
                    }
                }
            });
            dest.addChangeListener(new ChangeListener()
            {

                @Override
                public void stateChanged(ChangeEvent ce)
                {
                    checkBoxSrc.setSelected(dest.isSelected());
                }
            });
        }
    }
}
