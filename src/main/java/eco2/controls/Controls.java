/*
 * Gathers the application's Swing control holders and visibility groups behind one object built
 * from an InterfaceFace. The constructor registers seven visibility groups with a private
 * VisibleManager. updateRef passes the refresh call on to each of the seven control holders in
 * turn, so a caller refreshes every holder through one method.
 */
package eco2.controls;

import eco2.InterfaceFace;
import eco2.visibility.VisibleEcuType;
import eco2.visibility.VisibleExpertMode;
import eco2.visibility.VisibleManager;
import eco2.visibility.VisibleVarBit;
import eco2.visibility.VisibleVarMask;

import eg.misc.Units;

public class Controls implements InterfaceUpdateRef{
    public InterfaceFace face;
    public ControlsButton button = new ControlsButton();
    public ControlsCheckBox checkBox = new ControlsCheckBox();
    public ControlsComboBox comboBox = new ControlsComboBox();
    public ControlsDialog dialog = new ControlsDialog();
    public ControlsLabel label = new ControlsLabel();
    public ControlsMisc misc = new ControlsMisc();
    public ControlsInterface iface = new ControlsInterface();
    
    /**
     * Kept private; once the constructor has passed it the groups, nothing in this class reads it
     * again.
     */
    private VisibleManager visibleManager = new VisibleManager();  
    /**
     * VisibleVarBit is reused for four fields: features, ECU version and the two bit-settings
     * groups.
     */
    public VisibleVarBit visibleFeatures = new VisibleVarBit();   
    public VisibleVarBit visibleEcuVer = new VisibleVarBit();
    public VisibleEcuType visibleEcuType = new VisibleEcuType();
    public VisibleExpertMode visibleExpertMode = new VisibleExpertMode();
    public VisibleVarBit visibleBitSettings3 = new VisibleVarBit();
    public VisibleVarBit visibleBitSettings4 = new VisibleVarBit();
    public VisibleVarMask visibleObdParameters = new VisibleVarMask();

    /**
     * Not set by the constructor, so these stay null until a caller assigns them.
     */
    public Units unitPressure;
    public Units unitTemperature;
    public Units unitSpeed;
    
    public Controls(InterfaceFace pFace) {
        face = pFace;
        // All seven visibility fields are registered in declaration order; a new visibility field
        // needs its own addGroup call here to reach the manager.
        visibleManager.addGroup(visibleFeatures);
        visibleManager.addGroup(visibleEcuVer);
        visibleManager.addGroup(visibleEcuType);
        visibleManager.addGroup(visibleExpertMode);    
        visibleManager.addGroup(visibleBitSettings3);  
        visibleManager.addGroup(visibleBitSettings4);  
        visibleManager.addGroup(visibleObdParameters); 
    }
    
    @Override
    public void updateRef(){
        button.updateRef();
        checkBox.updateRef();
        comboBox.updateRef();
        dialog.updateRef();
        label.updateRef();
        misc.updateRef();
        iface.updateRef();
    }

    /**
     * These four constants are declared here but not used anywhere in this class.
     */
    public enum ControlId {
        CTRL_DEFAULT,
        CTRL_BAS,
        CTR_SGV,
        CTRL_SGV_BAS
    }
}
