/*
 * Keeps a text component's text within a length limit. Typed keys are dropped once the limit is
 * reached, and any longer text, such as pasted text, is cut back after the caret moves. setLimit
 * must be called to attach the listeners.
 */
package eg.misc;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public class LimitTextField implements CaretListener,  KeyListener {
    private JTextComponent textField;
    private int limit;
    private int length;

    public LimitTextField(JTextComponent pText) {
        textField = pText;
    }
    
    public void setLimit(int pLimit) {
        limit = pLimit;
        if(textField != null) {
            textField.addCaretListener(this);
            textField.addKeyListener(this);
            length = textField.getText().length();
        }
    }

    public int getLimit() {
        return limit;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void caretUpdate(CaretEvent ce) {
        // Truncation is deferred with invokeLater so it runs after the current caret event is
        // handled.
        length = textField.getText().length();
        if(length > limit) {
          SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                  textField.setText(textField.getText().substring(0, limit));
              }
          });
        }
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        
    }

    @Override
    public void keyTyped(KeyEvent ke) {
        // At or above the limit, each typed character is consumed and never reaches the text.
        if (textField.getText().length() >= limit) ke.consume();
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        
    }

    
}
