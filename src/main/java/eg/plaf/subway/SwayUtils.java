package eg.plaf.subway;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.UIManager;

/**
 * Utilities used by the Sway Look and Feel.
 */
public class SwayUtils {

  /**
   * Filled in on first use; without synchronization, racing threads just compute the same value.
   */
  private static Boolean windowsOS = null;
  
  /**
   * Returns an int from <code>key</code>. If the value from
   * <code>key</code> is null, or can not be converted to an int,
   * <code>defaultValue</code> will be returned.
   */
  static int getInt(Object key, int defaultValue) {
    // An Integer, or a String that parses as one, is accepted; null or anything else gives
    // defaultValue.
    Object value = UIManager.get(key);

    if (value instanceof Integer) return ((Integer) value).intValue();
    if (value instanceof String) {
        try {
            return Integer.parseInt((String) value);
        } catch (NumberFormatException nfe) {}
    }
    return defaultValue;
  }
  
  /**
   * text must not be null. The first round replaces the last three characters with "..."; later
   * rounds drop one more character each. "Settings" becomes "Setti...", then "Sett...", until it
   * fits.
   */
  static String clipString(String text, FontMetrics metrics, Graphics g,
      Rectangle textRect) {
    if (!text.endsWith("...")) {
      double textWidth = metrics.getStringBounds(text, g).getWidth();
      if (textWidth <= textRect.getWidth()) { //nothing to clip out
        return text;
      }
      else { //may need to loop more than once
        // Text under four characters returns "..." even if that is wider than textRect.
        if (text.length() < 4) {
          return "...";
        }
        String result = text.substring(0, text.length() - 3)
          .concat("...");
        return clipString(result, metrics, g, textRect); 
      }
    }
    else { //clipped string already contains the "..." 
      double textWidth = metrics.getStringBounds(text, g).getWidth();
      if (textWidth <= textRect.getWidth()) { //nothing to clip out
        return text;
      }
      else { //may need to loop more than once
        if (text.length() < 4) {
          return "...";
        }
        String result = text.substring(0, text.length() - 4)
          .concat("...");
        return clipString(result, metrics, g, textRect); 
      }
    }
  }

  /**
   *
   * Check whether the platform is Windows.
   *
   * @return true iff the O/S is Windows, otherwise false.
   */
  public static boolean isWindowsOS() {
    if (windowsOS == null) {
      String osName = System.getProperty("os.name");
      // The match is case-sensitive on the os.name property.
      windowsOS = osName.contains("Windows");
    }

    return windowsOS;
  }

  /**
   * Check whether the string contains any unicode char not suported by App.
   *
   * @return true iff the string contains any unicode char not suported by App.
   */
  public static boolean containsUnsuportedChars(String string) {
    if (string != null) {
      for (int i = 0; i < string.length(); i++) {
        // 1400 is decimal. i steps by char, so a surrogate pair is seen at both halves; each half
        // is above 1400 anyway.
        if (string.codePointAt(i) > 1400) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns a font, with style and size as the given font.
   * If necessary, it returns a font supporting characters that
   * are not suported in App branded fonts.
   *
   * @return the font.
   */
  public static Font reloadFont(Font font, boolean unsupportedChars) {
    int fontStyle;
    int fontSize;

    // A null font falls back to plain, size 11.
    if (font != null) {
      fontStyle = font.getStyle();
      fontSize = font.getSize();
    } else {
      fontStyle = Font.PLAIN;
      fontSize = 11;
    }

    // Dialog is a Java logical font and is always available.
    if (unsupportedChars)
      return new Font("Dialog", fontStyle, fontSize);

    String fontName = "Ubuntu Light";

    // Only a style of exactly BOLD picks the bold face; BOLD|ITALIC falls through to Medium or
    // Light by size. Non-bold sizes above 13 use Medium.
    if (fontStyle == Font.BOLD)
      fontName = "Ubuntu Bold";
    else if (fontSize > 13)
      fontName = "Ubuntu Medium";

    return new Font (fontName, fontStyle, fontSize);
  }

}
