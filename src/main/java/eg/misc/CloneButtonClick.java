/*
 * Forwards clicks from a source button to destination buttons. Each clone call adds a listener to
 * the source that calls doClick on the destination, which also fires the destination's own
 * listeners. Cloning the same destination twice makes it click twice per source action, and a null
 * button adds nothing.
 */
package eg.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class CloneButtonClick
{

    private AbstractButton buttonSrc;

    public CloneButtonClick(AbstractButton pButtonSrc)
    {
        buttonSrc = pButtonSrc;
    }

    public void clone(AbstractButton pButtonDest)
    {
        if (buttonSrc != null && pButtonDest != null)
        {
            buttonSrc.addActionListener(new ButtonClick(pButtonDest));
        }
    }

    private class ButtonClick implements ActionListener
    {

        AbstractButton buttonDest;

        ButtonClick(AbstractButton pButtonDest)
        {
            buttonDest = pButtonDest;
        }

        @Override
        public void actionPerformed(ActionEvent ae)
        {
            buttonDest.doClick();
        }
    }
}
