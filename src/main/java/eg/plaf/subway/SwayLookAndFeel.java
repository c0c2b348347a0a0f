/*
 * Builds a look and feel on top of the basic one. Component UI class IDs are mapped to Sway
 * delegates, with Metal's delegates for the file chooser and root pane. System colours and
 * component defaults are filled from the current theme, and selected Metal defaults are copied in
 * for those two Metal delegates. The theme is a static field shared by all instances. The init
 * methods read it only while a defaults table is being built, whereas the static colour getters
 * read it on every call.
 */
package eg.plaf.subway;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicLookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** The Sway (Subway) look and feel; colours come from the current SwayTheme. */
public class SwayLookAndFeel extends BasicLookAndFeel {

    /**
     * Starts as the white theme and is assigned only by setCurrentTheme, which ignores null, so
     * getCurrentTheme never returns null.
     */
    private static SwayTheme currentTheme = new SwayThemeWhite();

    public static SwayTheme getCurrentTheme() {
        return currentTheme;
    }

    /**
     * A null theme leaves the previous one in place. Entries already built into UIDefaults keep
     * the old colours until the defaults are built again.
     */
    public static void setCurrentTheme(SwayTheme theme) {
        if (theme != null) {
            currentTheme = theme;
        }
    }

    @Override
    public String getName() {
        return "Sway";
    }

    @Override
    public String getID() {
        return "Sway";
    }

    @Override
    public String getDescription() {
        return "Sway look and feel";
    }

    @Override
    public boolean isNativeLookAndFeel() {
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel() {
        return true;
    }

    /** Frames and dialogs that ask for it (setUndecorated and a decoration style) get Metal's title bar. */
    @Override
    public boolean getSupportsWindowDecorations() {
        return true;
    }

    @Override
    protected void initClassDefaults(UIDefaults table) {
        // The basic entries go in first, and the puts below overwrite shared keys. Swing looks up
        // a component's delegate by its getUIClassID, so custom IDs such as InjectorUI only take
        // effect for components returning exactly these strings.
        super.initClassDefaults(table);
        // Delegate classes are named by strings and loaded only when a component first asks for
        // its UI. A renamed or moved class therefore fails at that moment, not at compile time.
        String p = "eg.plaf.subway.";
        table.putDefaults(new Object[]{
            "InjectorUI", p + "SwayInjectorUI",
            "IconButtonUI", p + "SwayIconButtonUI",
            "ToolBarButtonUI", p + "SwayToolBarButtonUI",
            "MenuBarUI", p + "SwayMenuBarUI",
            "PopupMenuUI", p + "SwayPopupMenuUI",
            "RadioButtonUI", p + "SwayRadioButtonUI",
            "TabbedPaneUI", p + "SwayTabbedPaneUI",
            "TableUI", p + "SwayTableUI",
            "TextAreaUI", p + "SwayTextAreaUI",
            "TextFieldUI", p + "SwayTextFieldUI",
            "ToggleButtonUI", p + "SwayToggleButtonUI",
            "FileChooserUI", "javax.swing.plaf.metal.MetalFileChooserUI",
            "RootPaneUI", "javax.swing.plaf.metal.MetalRootPaneUI"});
    }

    @Override
    protected void initSystemColorDefaults(UIDefaults table) {
        // The basic system colours are replaced by theme roles, and basic component defaults
        // derive many of their colours from these keys.
        super.initSystemColorDefaults(table);
        SwayTheme t = currentTheme;
        table.putDefaults(new Object[]{
            "control", t.getSecondaryControl(),
            "controlShadow", t.getPrimaryControl(),
            "controlDkShadow", t.getPrimaryWindow(),
            "controlHighlight", t.getFocusControl(),
            "controlLtHighlight", t.getSecondaryRolloverControl(),
            "window", t.getPrimaryWindow(),
            "menu", t.getMenu(),
            "textInactiveText", t.getInactiveText()});
    }

    @Override
    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        SwayTheme t = currentTheme;
        // A single shared font instance serves both titled-border keys. FontUIResource, like the
        // ColorUIResource values from the theme, is replaced on updateUI, while fonts and colours
        // set explicitly by application code are kept.
        FontUIResource small = new FontUIResource("Dialog", Font.PLAIN, 11);
        // These puts override the basic component defaults; integer values such as the row height
        // of 20 are autoboxed.
        table.putDefaults(new Object[]{
            "SwayTitledBorder.titleColor", t.getTertiaryText(),
            "RoundTitledBorder.font", small,
            "TruncatedTitledBorder.font", small,
            "TabbedPane.selected", t.getPrimaryContainer(),
            "TabbedPane.shadow", t.getSecondaryControl(),
            "Table.rowHeight", 20,
            "ToolBarButton.textShiftOffset", 0,
            "ToolBarButton.background", t.getSecondaryControl(),
            "ToolBarButton.foreground", t.getSecondaryText(),
            "ToolBarButton.font", new FontUIResource("Dialog", Font.PLAIN, 12),
            "ToolBarButton.light", t.getPrimaryControl(),
            "ToolBarButton.highlight", t.getSecondaryRolloverControl(),
            "ToolBarButton.inactiveControl", t.getInactiveControl(),
            "ToggleButton.inactiveText", t.getInactiveText(),
            "ToggleButton.inactiveControl", t.getInactiveControl(),
            "RadioButton.background", t.getSecondaryContainer(),
            "RadioButton.foreground", t.getSecondaryText(),
            "RadioButton.inactiveText", t.getInactiveText(),
            "CheckBox.icon", SwayIconFactory.getCheckBoxIcon(),
            "RadioButton.icon", SwayIconFactory.getRadioButtonIcon(),
            "RadioButtonMenuItem.checkIcon", SwayIconFactory.getRadioButtonMenuItemIcon(),
            "OptionPane.errorIcon", SwayIconFactory.getErrorIcon(),
            "OptionPane.informationIcon", SwayIconFactory.getInformationIcon(),
            "OptionPane.warningIcon", SwayIconFactory.getWarningIcon(),
            "OptionPane.questionIcon", SwayIconFactory.getQuestionIcon()});
        // the basic file chooser lays out nothing: the Metal one, with its icons; the Metal title bar's borders, icons and colours
        UIDefaults metal = new MetalLookAndFeel().getDefaults();
        // A complete Metal defaults table is built only to copy the matching entries; keys that
        // are not strings are skipped.
        for (Object key : metal.keySet()) {
            // matches needs the whole key to fit; e.g. "RootPane.frameBorder" is copied, while
            // "RootPane.defaultButtonWindowKeyBindings" is not, because it does not end in Border.
            if (key instanceof String && ((String) key).matches("File(Chooser|View)\\..*|RootPane\\..*Border|MetalTitlePane\\..*"
                    + "|InternalFrame\\.(close|maximize|minimize|iconify)Icon|InternalFrame\\.titleFont|OptionPane\\..*titlePane.*")) {
                // put overwrites any basic or Sway entry with the same key, so for these keys
                // Metal's value wins.
                table.put(key, metal.get(key));
            }
        }
    }

    /**
     * These getters read currentTheme on every call, so painting code that uses them follows
     * setCurrentTheme at once.
     */
    public static ColorUIResource getPrimaryWindow() { return currentTheme.getPrimaryWindow(); }
    public static ColorUIResource getSecondaryWindow() { return currentTheme.getSecondaryWindow(); }
    public static ColorUIResource getPrimaryContainer() { return currentTheme.getPrimaryContainer(); }
    public static ColorUIResource getSecondaryContainer() { return currentTheme.getSecondaryContainer(); }
    public static ColorUIResource getPrimaryControl() { return currentTheme.getPrimaryControl(); }
    public static ColorUIResource getSecondaryControl() { return currentTheme.getSecondaryControl(); }
    public static ColorUIResource getPrimaryText() { return currentTheme.getPrimaryText(); }
    public static ColorUIResource getSecondaryText() { return currentTheme.getSecondaryText(); }
    public static ColorUIResource getTertiaryText() { return currentTheme.getTertiaryText(); }
    public static ColorUIResource getInactiveText() { return currentTheme.getInactiveText(); }
    public static ColorUIResource getInactiveControl() { return currentTheme.getInactiveControl(); }
    public static ColorUIResource getControlRed() { return currentTheme.getControlRed(); }
    public static ColorUIResource getControlGray() { return currentTheme.getControlGray(); }
    public static ColorUIResource getControlGreen() { return currentTheme.getControlGreen(); }
    public static ColorUIResource getControlYellow() { return currentTheme.getControlYellow(); }
    public static ColorUIResource getControlBlue() { return currentTheme.getControlBlue(); }
    public static ColorUIResource getChartControlDark() { return currentTheme.getChartControlDark(); }
    public static ColorUIResource getChartControlDarker() { return currentTheme.getChartControlDarker(); }
    public static ColorUIResource getPetrolTimeControl() { return currentTheme.getPetrolTimeControl(); }
    public static ColorUIResource getGasTimeControl() { return currentTheme.getGasTimeControl(); }
    public static ColorUIResource getErrornousForeground() { return currentTheme.getErrornousForeground(); }
    public static ColorUIResource getActiveForeground() { return currentTheme.getActiveForeground(); }
    public static ColorUIResource getDisconnectedBackground() { return currentTheme.getDisconnectedBackground(); }
}
