/*
 * Keeps a JLabel's font matched to its text: on a "text" or "font" change it sets the font that
 * SwayUtils.reloadFont returns, passing whether SwayUtils.containsUnsuportedChars reports the
 * label's text.
 */
package eg.plaf.subway;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class SwayLabelTextChangeListener implements PropertyChangeListener {

    public SwayLabelTextChangeListener() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
         if(("text".equals(name) || "font".equals(name))) {
             Object source = evt.getSource();
             Object value = evt.getNewValue();
             if(source instanceof JLabel) {
                 JLabel l = (JLabel) evt.getSource();
                 if(value instanceof Font) {
                     Font font = (Font) value;
                     Font newFont = SwayUtils.reloadFont(font, SwayUtils.containsUnsuportedChars(l.getText()));
                     // Removing the listener first stops setFont's own "font" event from
                     // re-entering it, and adding it back keeps later changes tracked.
                     l.removePropertyChangeListener(this);
                     l.setFont(newFont);
                     l.addPropertyChangeListener(this);
                 } else if(value instanceof String) {
                     String text = (String) value;
                     Font font = l.getFont();
                     Font newFont = SwayUtils.reloadFont(font, SwayUtils.containsUnsuportedChars(text));
                     l.removePropertyChangeListener(this);
                     l.setFont(newFont);
                     l.addPropertyChangeListener(this);
                 }
             }
        }
    }
}
