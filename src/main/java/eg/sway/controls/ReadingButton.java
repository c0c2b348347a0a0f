/*
 * A checkbox used as a tile: a BorderLayout puts a right-aligned value label along the top, and
 * the UI is always SwayReadingButtonUI. The selected, unselected and dark-foreground colours are
 * read from the field or SwayLookAndFeel on every call, so they follow the current theme.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.plaf.subway.SwayReadingButtonUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Toggle tile choosing an oscilloscope trace: name at the bottom, live value label on top. */
public class ReadingButton extends JCheckBox {

    private static final String uiClassID = "ReadingButtonUI";

    private final JLabel valueLabel = new JLabel("-", SwingConstants.RIGHT);
    private Color color;

    public ReadingButton() {
        this("");
    }

    public ReadingButton(String name) {
        super(name);
        setLayout(new BorderLayout());
        valueLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 5));
        add(valueLabel, BorderLayout.NORTH);
        setRolloverEnabled(true);
        setPreferredSize(new Dimension(94, 44));
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // Installs the UI directly instead of looking up uiClassID in UIManager, so the custom ID
        // needs no UIDefaults entry.
        setUI(new SwayReadingButtonUI());
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The JCheckBox constructor runs updateUI, and installing the UI may call setForeground
        // before this field's initializer has run. At that point valueLabel is still null.
        if (valueLabel != null) {
            valueLabel.setForeground(fg);
        }
    }

    public JLabel getValueLabel() {
        return valueLabel;
    }

    /** Trace colour used when selected. */
    public Color getColor() {
        // Falls back to the theme's control blue while no colour is set, including after
        // setColor(null).
        return color != null ? color : SwayLookAndFeel.getControlBlue();
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    public Color getUnselectedColor() {
        return SwayLookAndFeel.getPrimaryContainer();
    }

    public Color getColorDarkForeground() {
        return SwayLookAndFeel.getSecondaryText();
    }

    public String getNameText() {
        // getText can be null after setText(null); an empty string is returned in that case.
        return getText() != null ? getText() : "";
    }
}
