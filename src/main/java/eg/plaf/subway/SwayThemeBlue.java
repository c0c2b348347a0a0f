/*
 * Supplies fixed colors for a blue variant of the theme. Each abstract SwayTheme getter returns
 * one of the static ColorUIResource constants below, which are built from packed 0xRRGGBB values.
 * Because they are UIResource instances, Swing treats them as look-and-feel colors and replaces
 * them when the look and feel changes, unlike colors the application sets. The injector and
 * time-control getters return the values inherited from SwayTheme.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

/**Blue theme for the Subway look and feel.*/
public class SwayThemeBlue extends SwayTheme {
    /**
     * The fields are static and not final, so every instance shares them, and reassigning one
     * changes the color that all instances return.
     */
    protected static ColorUIResource primaryWindow = new ColorUIResource(0x2c4095);
    protected static ColorUIResource secondaryWindow = new ColorUIResource(0xeaf2f7); 
    protected static ColorUIResource primaryContainer = new ColorUIResource(0xc0dae0);
    protected static ColorUIResource secondaryContainer = new ColorUIResource(0xdaedec);
    protected static ColorUIResource menu = new ColorUIResource(0xc8e8e7);
    protected static ColorUIResource primaryControl = new ColorUIResource(0x5b83b3);
    protected static ColorUIResource secondaryControl = new ColorUIResource(0xe5eff4);
    protected static ColorUIResource focusControl = new ColorUIResource(0x9ec0d3);
    protected static ColorUIResource secondaryRolloverControl = new ColorUIResource(0xabc7d8);
    protected static ColorUIResource primaryText  = new ColorUIResource(0xffffff);
    protected static ColorUIResource secondaryText = new ColorUIResource(0xffffff);
    protected static ColorUIResource tertiaryText = new ColorUIResource(0x273572);
    protected static ColorUIResource inactiveText = new ColorUIResource(0x758A96);
    protected static ColorUIResource inactiveControl = new ColorUIResource(0xADBAC3);  
    
    /**
     * This field hides SwayTheme.controlGray with a value of its own. SwayTheme's getControlGray
     * still reads the inherited field, which is why getControlGray is overridden at the end.
     */
    protected static ColorUIResource controlGray = new ColorUIResource(0x5E6792);   
    protected static ColorUIResource chartControlDark = new ColorUIResource(0xB1C3CE);
    protected static ColorUIResource chartControlDarker = new ColorUIResource(0xA2B4BF);
    protected static ColorUIResource progressBackground = new ColorUIResource(0x192E3A);
    protected static ColorUIResource progressForeground = new ColorUIResource(0x69777f);
    protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x7C87B2);
    
    /**
     * Each getter only returns its field, so repeated calls give the same object until the field
     * is reassigned.
     */
    public ColorUIResource getPrimaryWindow() {
        return primaryWindow;
    }
    
    public ColorUIResource getSecondaryWindow() {
        return secondaryWindow;
    }

    public ColorUIResource getPrimaryContainer() {
        return primaryContainer;
    }

    public ColorUIResource getSecondaryContainer() {
        return secondaryContainer;
    }

    public ColorUIResource getMenu() {
        return menu;
    }
    
    public ColorUIResource getPrimaryControl() {
        return primaryControl;
    }

    public ColorUIResource getSecondaryControl() {
        return secondaryControl;
    }

    public ColorUIResource getPrimaryText() {
        return primaryText;
    }
    
    public ColorUIResource getSecondaryText() {
        return secondaryText;
    }

    public ColorUIResource getTertiaryText() {
        return tertiaryText;
    }
    
    public ColorUIResource getInactiveText() {
        return inactiveText;
    }

    public ColorUIResource getInactiveControl() {
        return inactiveControl;
    }

    public ColorUIResource getFocusControl() {
        return focusControl;
    }
    
    public ColorUIResource getSecondaryRolloverControl() {
        return secondaryRolloverControl;
    }

    /**
     * These four overrides return the same inherited constants that SwayTheme's own getters
     * return.
     */
    public ColorUIResource getErrornousForeground() {
        return errornousInjector;
    }
    
    public ColorUIResource getActiveForeground() {
        return activeInjector;
    }
   
    public ColorUIResource getGasTimeControl() {
        return gasTimeControl;
    }
      
    public ColorUIResource getPetrolTimeControl() {
        return petrolTimeControl;
    }
    
    /**
     * The chart, progress and disconnected colors are declared only in this class, since SwayTheme
     * leaves their getters abstract.
     */
    public ColorUIResource getChartControlDark() {
        return chartControlDark;
    }
    
    public ColorUIResource getChartControlDarker() {
        return chartControlDarker;
    }
    
    public ColorUIResource getProgressBackground() {
        return progressBackground;
    }
    public ColorUIResource getProgressForeground() {
        return progressForeground;
    }
    
    public ColorUIResource getDisconnectedBackground() {
        return disconnectedBackground;
    }
    
    /**
     * Returns this class's gray rather than the one declared in SwayTheme.
     */
    public ColorUIResource getControlGray() {
        return controlGray;
    } 
}
