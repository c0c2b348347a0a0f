/*
 * Keeps a source check box in step with destination check boxes, in two ways. clone copies the
 * selection both ways on user actions. cloneClick replays a source click on the destination and
 * copies the destination's state back to the source. Null boxes add nothing.
 */
package eg.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CloneCheckBoxSelect
{

    private JCheckBox checkBoxSrc;

    public CloneCheckBoxSelect(JCheckBox pCheckBoxSrc)
    {
        checkBoxSrc = pCheckBoxSrc;
    }

    public void clone(JCheckBox pCheckBoxDest)
    {
        if (pCheckBoxDest != null && checkBoxSrc != null)
        {
            // Each listener copies the selection in one direction. setSelected fires no action
            // event, so the copied state does not bounce back between the two boxes.
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    pCheckBoxDest.setSelected(checkBoxSrc.isSelected());
                }
            });
            pCheckBoxDest.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    checkBoxSrc.setSelected(pCheckBoxDest.isSelected());
                }
            });
        }
    }

    public void cloneClick(JCheckBox pCheckBoxDest)
    {
        if (pCheckBoxDest != null && checkBoxSrc != null)
        {
            checkBoxSrc.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    // Clicks the destination only when the two states differ, so the destination's
                    // action listeners run as if the user had clicked it.
                    if (checkBoxSrc.isSelected() != pCheckBoxDest.isSelected())
                    {
                        pCheckBoxDest.doClick();
                    }
                }
            });
            // Runs on every model change of the destination, including press and rollover, and
            // copies its selection back to the source each time.
            pCheckBoxDest.addChangeListener(new ChangeListener()
            {

                @Override
                public void stateChanged(ChangeEvent ce)
                {
                    checkBoxSrc.setSelected(pCheckBoxDest.isSelected());
                }
            });
        }
    }
}
