/*
 * Holds the application's check box references as public fields, grouped by name prefix into
 * several areas. No field is assigned in this class, so each stays null until other code stores a
 * JCheckBox in it. updateRef meets InterfaceUpdateRef with an empty body, so the call from
 * Controls.updateRef changes nothing here.
 */
package eco2.controls;

import javax.swing.JCheckBox;

public class ControlsCheckBox implements InterfaceUpdateRef{
    public JCheckBox passwordPreviewProtection;
    public JCheckBox rpmEditable;
    public JCheckBox oscGasPressure;
    public JCheckBox oscMapPressure;
    public JCheckBox oscMaf;
    public JCheckBox oscLambda1;
    public JCheckBox oscLambda2;
    public JCheckBox oscPetrolIntection;
    public JCheckBox oscGasInjection;
    public JCheckBox oscGasTemperature;
    public JCheckBox oscReducerTemperature;
    public JCheckBox oscRpm;
    public JCheckBox oscPowerSupply;
    public JCheckBox oscFuel;
    public JCheckBox oscFuelPetrol;
    public JCheckBox oscFuelGas;
    public JCheckBox oscEngineLoad;
    public JCheckBox oscEngineLoadOBD;
    public JCheckBox oscExtraPetrolAddTime;
    public JCheckBox oscExtraPetrolTimeToGas;
    public JCheckBox oscCustom;
    public JCheckBox calibPetrolContinousMode;
    public JCheckBox calibPetrolBlockadeErase;
    public JCheckBox calibGasContinousMode;
    public JCheckBox calib2PetrolContinousMode;
    public JCheckBox calib2PetrolBlockadeErase;
    public JCheckBox calib2GasContinousMode;
    public JCheckBox calibAutoadaptation;
    public JCheckBox calibAdjustmentAssistant;
    /**
     * Both the array and its elements start null, so the array must be created before any index is
     * read or written.
     */
    public JCheckBox[] activeInjector;
    public JCheckBox testVisiblePower;
    public JCheckBox testVisibleTorque;
    public JCheckBox testVisible1;
    public JCheckBox testVisible2;
    public JCheckBox testVisible3;
    public JCheckBox prefAutoConnect;
    public JCheckBox prefAskAtStart;
    public JCheckBox prefAutoUpdates;
    public JCheckBox prefOscAutoStart;
    public JCheckBox prefVisibleIcons;
    public JCheckBox prefVisibleLabels;
    public JCheckBox prefExpertMode;
    public JCheckBox prefStatistics;
    public JCheckBox prefSaveSettings;
    public JCheckBox prefSaveOscilloscope;
    public JCheckBox prefWifiEnabled;
    public JCheckBox prefAskRunWizard;
    public JCheckBox prefCheckFirmVerConnECU;
    /**
     * The four OBD arrays are independent fields: the elm-prefixed pair sits beside the plain
     * pair, and nothing here ties their lengths together.
     */
    public JCheckBox[] obdToReadings;
    public JCheckBox[] obdOscVisible;
    public JCheckBox[] elmObdToReadings;
    public JCheckBox[] elmObdOscVisible;
    public JCheckBox obdAutoEraseAftIgn;
    public JCheckBox obdAutoEraseFuelTrim;
    public JCheckBox obdAutoEraseAll;
    public JCheckBox obdAutoEraseSelectedDtc;
    public JCheckBox tapAdvancedReadings;
    public JCheckBox tapReadAngle;
    public JCheckBox tapReadRpm;
    public JCheckBox tapReadTps;
    public JCheckBox tapReadMap;
    public JCheckBox tapReadHzInductive;
    public JCheckBox tapReadHzDigital1;
    public JCheckBox tapReadHzDigital2;
    public JCheckBox tapReadPowerSupply;
    public JCheckBox tapReadDebug1;
    public JCheckBox tapReadDebug2;
    /**
     * Two-dimensional, so each row may have its own length; neither the outer array nor any row is
     * created in this class.
     */
    public JCheckBox[][] advAdvcmntChkBxs;
    
    @Override
    public void updateRef(){
        
    }
}
