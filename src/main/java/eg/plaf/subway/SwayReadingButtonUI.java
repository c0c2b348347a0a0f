/*
 * Paints a check-box-based button as a rounded rectangle whose fill and text colour follow the
 * model's pressed, selected and rollover states. The button's name text is word-wrapped to the
 * inner width and stacked upward from the bottom edge. The wrapped lines are cached in fields and
 * rebuilt only when needed. paint assumes the component is a ReadingButton, since it reads that
 * class's colours and name text.
 */
package eg.plaf.subway;

import eg.sway.controls.ReadingButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Reading button Sway Look and Feel.
 */
public class SwayReadingButtonUI extends BasicCheckBoxUI {

  /**
   * The basic delegates look up this component's UIManager defaults under this prefix, for example
   * "ReadingButton.font".
   */
  private static final String propertyPrefix = "ReadingButton" + ".";
  /**
   * These colours are read once, when the class loads, and are shared by every instance.
   */
  private static final Color focusBackColor = SwayLookAndFeel.getSecondaryContainer();
  private static final Color focusFrontColor = SwayLookAndFeel.getSecondaryText();
  private static final Color primaryText = SwayLookAndFeel.getPrimaryText();
  private static final Color disabledText = SwayLookAndFeel.getInactiveText();
  private List<String> description;
  private int previousWidth;
  private String previousText = "";

  public String getPropertyPrefix() {
    return propertyPrefix;
  }

  protected void installDefaults(AbstractButton b) {
    // This is set before the superclass defaults, and installProperty leaves it alone if the
    // application already set it explicitly.
    LookAndFeel.installProperty(b, "contentAreaFilled", Boolean.TRUE);
    super.installDefaults(b);
    // This comes after super so it replaces the foreground installed from the defaults, though
    // paint sets it again on every pass.
    b.setForeground(SwayLookAndFeel.getSecondaryText());
  }

  public void paint(Graphics g, JComponent c) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    ReadingButton rb = (ReadingButton) c;
    ButtonModel model = rb.getModel();
    // The corner arc is a fifth of the shorter side, so a 120x60 button gets 12.
    int arc = Math.min(c.getWidth(), c.getHeight()) / 5;
    Color buttonColor;
    // Pressed-and-armed takes precedence over selected, which takes precedence over rollover, and
    // each branch also sets the foreground used for the text painted below.
    if (model.isArmed() && model.isPressed()) {
      buttonColor = rb.getColor().darker();
      rb.setForeground(Color.BLACK);
    } else if (model.isSelected()) {
      if (model.isRollover()) {
        buttonColor = rb.getColor().darker();
      } else {
        buttonColor = rb.getColor();
      }
      rb.setForeground(primaryText);
    } else if (model.isRollover()) {
      buttonColor = rb.getUnselectedColor().brighter();
      rb.setForeground(rb.getColorDarkForeground());
    } else {
      buttonColor = rb.getUnselectedColor();
      rb.setForeground(rb.getColorDarkForeground());
    }
    g2.setColor(buttonColor);
    g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arc, arc);


    // *** actual drawing
    // update textRect
    Dimension size = rb.getSize();
    FontMetrics fm = g.getFontMetrics();

    Insets ins = c.getInsets();

    Rectangle viewRect = new Rectangle(size);
    viewRect.x += ins.left;
    viewRect.y += ins.top;
    // viewRect.x already holds ins.left, so this subtracts left plus right; a width of 100 with
    // insets of 4 and 4 gives 92.
    viewRect.width -= (ins.right + viewRect.x);
    viewRect.height -= (ins.bottom + viewRect.y);
    Rectangle iconRect = new Rectangle();
    Rectangle textRect = new Rectangle();

    Font f = c.getFont();
    g.setFont(f);

    int textMaxWidth = viewRect.width - 2 * 3;

    // word-wrap the name text into lines, cached until the width or text changes
    if (description == null || viewRect.width != previousWidth || !rb.getNameText().equals(previousText)) {
      previousText = rb.getNameText();
      previousWidth = viewRect.width;
      description = new ArrayList<>();

      String[] textLines = rb.getNameText().split(" ");
      StringBuilder sb = new StringBuilder();
      String previousLine = "";
      for (int i = 0; i < textLines.length; i++) {
        sb.append(textLines[i]);
        // When adding this word overflows, the line without it is emitted and the word starts the
        // next line; if only "Alpha Beta" fits, "Alpha Beta Gamma" emits "Alpha Beta" and carries
        // "Gamma" forward.
        if (fm.getStringBounds(sb.toString(), g).getWidth() > textMaxWidth) {
          // sb holds only this word, so it cannot be split and is emitted alone, wider than the
          // limit.
          if (sb.length() == textLines[i].length()) {
            // the one word is too long for textMaxWidth
            description.add(sb.toString());
            sb = new StringBuilder();
          } else {
            description.add(previousLine);
            sb = new StringBuilder(textLines[i]);
            previousLine = sb.toString();
            sb.append(" ");
          }
        } else {
          previousLine = sb.toString();
          sb.append(" ");
        }

      }
      description.add(previousLine);

    }
    
    // update textRect on bottom
    int textHeight = rb.getFontMetrics(rb.getFont()).getHeight();
    textRect.x = 3;
    // y starts 3 pixels above the inner bottom and moves up one text height before each line; a
    // height of 60 with a text height of 15 puts the last line at 42 and the one above it at 27.
    textRect.y = viewRect.height - 3;
    textRect.width = textMaxWidth;
    textRect.height = textHeight;

    g.setColor(rb.getBackground());
    if (model.isArmed() && model.isPressed() || model.isSelected()) {
      paintButtonPressed(g, rb);
    }

    // lines are painted bottom-up from the lower edge
    if (description.size() > 0) {
      // The loop runs backwards so the final wrapped line sits lowest and earlier lines stack
      // above it.
      for (int i = description.size(); i > 0 ; i--) {
        textRect.y -= textHeight;
        paintText(g, rb, textRect, description.get(i - 1));
      }
    }
    if (rb.isFocusPainted() && rb.hasFocus()) {
      paintFocus(g, rb, viewRect, textRect, iconRect);
    }

  }

  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new SwayButtonListener(b);
  }

}// end SwayReadingButtonUI
