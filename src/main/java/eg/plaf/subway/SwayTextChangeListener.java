/*
 * Keeps an AbstractButton's font in step with its text. When the "text" or "font" property
 * changes, the new value is paired with the button's current font or text and passed to
 * SwayUtils.reloadFont, along with whether SwayUtils.containsUnsuportedChars flags the text. The
 * font that comes back is then set on the button. Other event sources and other properties are
 * ignored.
 */
package eg.plaf.subway;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

public class SwayTextChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        if ("text".equals(name) || "font".equals(name)) {
            Object source = evt.getSource();
            Object value = evt.getNewValue();
            if (source instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) evt.getSource();
                if (value instanceof Font) {
                    Font font = (Font) value;
                    Font newFont = SwayUtils.reloadFont(font, SwayUtils.containsUnsuportedChars(b.getText()));
                    // The listener detaches itself around setFont because setFont fires a "font"
                    // change that could otherwise re-enter this method without end.
                    b.removePropertyChangeListener(this);
                    b.setFont(newFont);
                    b.addPropertyChangeListener(this);
                } else if (value instanceof String) {
                    String text = (String) value;
                    Font font = b.getFont();
                    Font newFont = SwayUtils.reloadFont(font, SwayUtils.containsUnsuportedChars(text));
                    b.removePropertyChangeListener(this);
                    b.setFont(newFont);
                    b.addPropertyChangeListener(this);
                }
            }
        }
  }
}
