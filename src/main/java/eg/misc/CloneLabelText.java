/*
 * Mirrors the text of a source label onto destination labels. Each clone call listens for every
 * property change of the source, not just its text, and copies the source's current text to the
 * destination each time.
 */
package eg.misc;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class CloneLabelText
{

    private JLabel labelSrc;

    public CloneLabelText(JLabel pLabelSrc)
    {
        labelSrc = pLabelSrc;
    }

    public void clone(JLabel pLabelDest)
    {

        if (labelSrc != null && pLabelDest != null)
        {
            labelSrc.addPropertyChangeListener(new LabelChange(pLabelDest));
        }
    }

    private class LabelChange implements PropertyChangeListener
    {

        private JLabel labelDest;

        LabelChange(JLabel pLabelDest)
        {
            labelDest = pLabelDest;
        }

        @Override
        public void propertyChange(PropertyChangeEvent pce)
        {
            labelDest.setText(labelSrc.getText());
        }
    }
}
