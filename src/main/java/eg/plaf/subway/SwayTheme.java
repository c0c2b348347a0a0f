package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

/**Abstract class defining methods for acquiring the colors
/  used in the Subway look and feel (PLAF).
/  Specific themes can be derived from this class.<br><br>
/ */
public abstract class SwayTheme  {

    /**
     * Colors shared by every theme. The fields are static and not final, so reassigning one
     * changes it for all themes at once.
     */
    protected static ColorUIResource controlGray = new ColorUIResource(121, 121, 121);  
    protected static ColorUIResource controlRed = new ColorUIResource(229, 36, 33);   
    protected static ColorUIResource controlGreen = new ColorUIResource(0x00, 0xce, 0x0a);
    protected static ColorUIResource controlYellow = new ColorUIResource(0xf1, 0x9d, 0x00);
    protected static ColorUIResource controlBlue = new ColorUIResource(0x00, 0xa1, 0xde);   

    /**
     * Same RGB as controlRed, just as activeInjector matches controlGreen and gasTimeControl
     * matches controlBlue, but each is a separate object that can be changed alone.
     */
    protected static ColorUIResource errornousInjector = new ColorUIResource(0xe5, 0x24, 0x21); 
    protected static ColorUIResource activeInjector = new ColorUIResource(0x00, 0xce, 0x0a);
    protected static ColorUIResource gasTimeControl = new ColorUIResource(0x00, 0xa1, 0xde);
    protected static ColorUIResource petrolTimeControl = new ColorUIResource(0xe2, 0x00, 0x51);

    /** Returns the current gray */  
    public ColorUIResource getControlGray() {
        // Reads the field declared here even when a subclass declares its own controlGray, unless
        // that subclass overrides this getter.
        return controlGray;
    }
    
    /** Returns the current red */  
    public ColorUIResource getControlRed() {
       return controlRed;
    }
    
    /** Returns the current green */  
    public ColorUIResource getControlGreen() {
        return controlGreen;
    }

     /** Returns the current yellow */  
    public ColorUIResource getControlYellow() {
        return controlYellow;
    }

    /** Returns the current blue */  
    public ColorUIResource getControlBlue() {
        return controlBlue;
    }

    /** Returns the current red for errornous injectors */  
    public ColorUIResource getErrornousForeground() {
        return errornousInjector;
    }
    
    /** Returns the current green for normal injectors */  
    public ColorUIResource getActiveForeground() {
        return activeInjector;
    }
    
    /** Returns the current blue for gas time control */  
    public ColorUIResource getGasTimeControl() {
        return gasTimeControl;
    }
    
    /** Returns the current red for petrol time control */  
    public ColorUIResource getPetrolTimeControl() {
         return petrolTimeControl;
    }
    
    /**Returns the primary color for windows. Usually it is used for
    /  expressive window titles. */
    public abstract ColorUIResource getPrimaryWindow();

    /**Returns the secondary color for windows. Usually it is used for windows,
    /  i.e. Table row and column headers. */
    public abstract ColorUIResource getSecondaryWindow();

    /**Returns the primary color for containers. Usually it is used for container,
    /  i.e. panels. */
    public abstract ColorUIResource getPrimaryContainer();

    /**Returns the secondary color for containers. Usually it is used for container,
    /  i.e. panels. */
    public abstract ColorUIResource getSecondaryContainer();

    /**Returns the color for menus. Usually it is used for menus,
    /  i.e. popup menus. */
    public abstract ColorUIResource getMenu();

    /**Returns the primary color for controls. Usually it is used to show small active parts of
    /  controls, i.e. like the drag handles on slider controls. */
    public abstract ColorUIResource getPrimaryControl();

    /**Returns the secondary color for controls. Usually it is used for controls,
    /  i.e. buttons, slider tracks and so on  . */
    public abstract ColorUIResource getSecondaryControl();

    /**Returns the primary color for text. Usually it is used for menu text, selected text and so on.*/
    public abstract ColorUIResource getPrimaryText();

    /**Returns the secondary color for text. Usually it is used for text on primary controls,
    /  i.e. button text.*/
    public abstract ColorUIResource getSecondaryText();
    
    /**Returns the tertiary color for text. Usually it is used for text on secondary controls,
    /  i.e. menu text and titles.*/
    public abstract ColorUIResource getTertiaryText();

    /**Returns the color for text when a control is disabled.
    /  i.e. button text.*/
    public abstract ColorUIResource getInactiveText();

    /**Returns the color for controls when a control is disabled.
    /  i.e. background for text field when disabled.*/
    public abstract ColorUIResource getInactiveControl();

    /**Returns the focus control color for focused components. Usually it is used to show focus
    /  i.e. in text fields when they have focus.*/
    public abstract ColorUIResource getFocusControl();

    /**Returns the secondary control color for rollover.*/
    public abstract ColorUIResource getSecondaryRolloverControl();

    /**
     * Each concrete theme must also supply these chart, progress and disconnected colors.
     */
    public abstract ColorUIResource getChartControlDark(); 
    public abstract ColorUIResource getChartControlDarker(); 
    public abstract ColorUIResource getProgressBackground();
    public abstract ColorUIResource getProgressForeground();
    public abstract ColorUIResource getDisconnectedBackground();

}
