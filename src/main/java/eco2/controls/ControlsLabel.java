package eco2.controls;

import javax.swing.JLabel;

/**
 * References to labels built by the forms. Every field starts null and is assigned from outside;
 * this class derives nothing from them, so updateRef has nothing to do.
 */
public class ControlsLabel implements InterfaceUpdateRef{
	/**
	 * These are labels; the password input fields with the same names are separate JPasswordField
	 * objects in ControlsMisc.
	 */
	public JLabel portName, passwordProtectionState, passwordNew, passwordConfirm, passwordStateDisabled, passwordStateEnabled, passwordIncorrect, passwordInput;
	//calibration
	/** Korekta dawki */
	public JLabel calibCorrection;
	/** Czas wtrysku na biegu jałowym */
	public JLabel calibIdleInjectionTime;
    /** Wysokość nasypu benzyny ostatniej kalibracji */
	public JLabel calibPetrolLevel;
	/** Czas wtrysku benzyny ostatniej kalibracji */
	public JLabel calibPetrolInjectionTime;
	/** Wysokość nasypu gazu ostatniej kalibracji */
	public JLabel calibGasLevel;
	/** Czas wtrysku gazu ostatniej kalibracji */
	public JLabel calibGasInjectionTime;
	/** przeliczona wysokość nasypu benzyny */
	public JLabel calib2PetrolLevel;
	/** przeliczony czas wtrysku benzyny */
	public JLabel calib2PetrolInjectionTime;
	/** przeliczona wysokość nasypu gazu */
	public JLabel calib2GasLevel;
	/** przeliczony czas wtrysku gazu */
	public JLabel calib2GasInjectionTime;
    /** Czasy wtrysku benzyny */
    public JLabel[] readPetrolTimes;
    /** Czasy wtrysku gazu */
    public JLabel[] readGasTimes;
    /** Czasy wtrysku benzyny (drugi zestaw odczytów) */
    public JLabel[] read2PetrolTimes;
	//readings
	/** odczytane ciśnienie gazu */
	public JLabel readGasPressure;
	/** odczytane ciśnienie w kolektorze */
	public JLabel readMapPressure;
	/** odczytane MAF */
	public JLabel readMaf;
	/** obliczona temperatura gazu */
	public JLabel readGasTemperature;
	/** odczytana temperatura reduktora */
	public JLabel readReducerTemperature;
	/** odczytana lambda pierwsza */
	public JLabel readLambda1;
	/** odczytana lambda druga */
	public JLabel readLambda2;
	//advanced
	/** odczytane napięcie zasilania*/
	public JLabel readPowerSupply;
	/** odczytane obroty*/
	public JLabel readRpm;
	/** czas wtrysku benzyny na sekwencji*/
	public JLabel readPetrolMainTime;
	/** czas wtrysku gazu na sekwencji*/
	public JLabel readGasMainTime;
	//fuel cons.
	public JLabel readFuel, readFuelPetrol, readFuelGas;
	public JLabel readEngineLoad, readEngineLoadOBD;
    /** Czasy ekstra benzyny */
	public JLabel readExtraPetrolAddTime, readExtraPetrolTimeToGas;
	//custom
	public JLabel readCustom, readMapPressureLabel, readMafLabel;
	//advanced
	/** odczytane ciśnienie gazu */
	public JLabel read2GasPressure;
	/** odczytane ciśnienie w kolektorze */
	public JLabel read2MapPressure;
	/** odczytane MAF */
	public JLabel read2Maf;
	/** obliczona temperatura gazu */
	public JLabel read2GasTemperature;
	/** odczytana temperatura reduktora */
	public JLabel read2ReducerTemperature;
	/** odczytana lambda pierwsza */
	public JLabel read2Lambda1;
	/** odczytana lambda druga */
	public JLabel read2Lambda2;
	/**
	 * Second set for the advanced view, parallel to readEngineLoad and the read labels above;
	 * nothing here copies a value from one set to the other.
	 */
	public JLabel read2EngineLoad, read2EngineLoadOBD;
	public JLabel read2MapPressureLabel, read2MafLabel;
	//service
	/** Dni pozostałe do wygaśnięcia gwarancji */
	public JLabel srvWarrantyDaysLeft;
	/** Dni pozostałe do wygaśnięcia kredytu */
	public JLabel srvCreditDaysLeft;
	/** Aktualna data */
	public JLabel srvTodayIsValue;
	/** Ogólny czas pracy na benzynie */
	public JLabel srvPetrolTimeValue;
	/** Ogólny czas pracy na gazie */
	public JLabel srvGasTimeValue;
	/** Ogólny czas pracy ECO2 */
	public JLabel srvTotalTimeValue;
	/** Czas pracy filtra*/
	public JLabel srvFilterWorkingTimeValue, srvInjectorWorkingTimeSValue;
    
	
	/**
	 * The menu values are separate labels from their srv counterparts, so each must be set on its
	 * own.
	 */
	public JLabel srvInjectorCyclesValue, srvLastDateValue, srvLastPcIdValue, srvThisPcIdValue, srvEcuTypeValue, srvFirmwareVersionValue, srvSerialNumberValue, srvIdNumberValue, menuEcuTypeValue, menuFirmwareVersionValue, srvNextInspectionValue;
	public JLabel srvNumberStartOnGasValue, srvTimeleftLockValue, srvLockedLabel;
        /** Bieżący poziom paliwa */
	public JLabel levelValue;
                /** marker szybkości obrotowej silnika */      
	public JLabel testCursorRpm;
	public JLabel testCursorPower1, testCursorPower2, testCursorPower3, testCursorTorque1, testCursorTorque2, testCursorTorque3;
	
	/**
	 * Arrays stay null until assigned, and their length is set by the code that fills them, so
	 * loops should be bounded by length.
	 */
	public JLabel[] obdValues, elmObdValues, elmObdOscValues;
	
	//obd
	public JLabel obdReadLoopStatus, obdReadAFRB1, obdReadCorrB1, obdReadStftB1, obdReadLtftB1, obdReadOxy1B1, obdReadOxy2B1, obdReadAFRB2, obdReadCorrB2, obdReadStftB2, obdReadLtftB2, obdReadOxy1B2, obdReadOxy2B2;
	public JLabel obdPendingCount, obdStoredCount;
	/**
	 * Connection state and icon labels come as obd and elm groups with matching suffixes; each
	 * group is a separate set of fields.
	 */
	public JLabel obdStatusConnected, obdStatusInitializing, obdStatusInitialized, obdStatusDisconnected;
	public JLabel obdIconStatusConnected, obdIconStatusInitializing, obdIconStatusInitialized, obdIconStatusDisconnected, obdIconStatusLoopOpen, obdIconStatusLoopClose, obdIconStatusCheckEnginePending, obdIconStatusCheckEngineStored;
	
	public JLabel elmPendingCount, elmStoredCount;
	public JLabel elmIconStatusConnected, elmIconStatusInitializing, elmIconStatusInitialized, elmIconStatusDisconnected, elmIconStatusLoopOpen, elmIconStatusLoopClose, elmIconStatusCheckEnginePending, elmIconStatusCheckEngineStored;
	public JLabel elmDeviceIdLabel, elmDevDescLabel, elmDevIdentLabel, elmBattVoltLabel, elmProtocolLabel;
	public JLabel obdMaxNumDtc, obdCounterDtcDel, obdCounterDtcDel2;
    
    /**
     * Null until assigned; pending and stored codes are held in separate arrays that need not
     * share a length.
     */
    public JLabel[] obdPendingError, obdStoredError;
	//<editor-fold defaultstate="collapsed" desc="TAP labels">
	public JLabel tapReadShifting, tapReadGas, tapReadAngle, tapReadRpm, tapReadTps, tapReadMap, tapReadHzInductive, tapReadHzDigital1, tapReadHzDigital2, tapReadPowerSupply, tapReadDebug1, tapReadDebug2;
    /** Położenia TPS: bieżące, zwolniony, wciśnięty */
	public JLabel tapTpsActual, tapTpsReleased, tapTpsPressed;
    //</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="TAP impedance labels">
	public JLabel tapImpInductive, tapImpDigital1, tapImpDigital2;
	//</editor-fold>
	public JLabel tapMesAccRpmTime;
	//<editor-fold defaultstate="collapsed" desc="TAP info labels">
	public JLabel tapInfoVersion, tapInfoCompTime, tapInfoSerialNr;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="TAP additional analysis labels">
	public JLabel tapAddTemperature, tapAddAnalogNoise, tapAddAnalogDesync, tapAddAnalogVpp, tapAddDigital1Noise, tapAddDigital1Desync, tapAddDigital2Noise, tapAddDigital2Desync;
	//</editor-fold>
 	//labels
	public JLabel debugUsageValue, debugUsageRegulator, debugUsageReadings, debugUsageTap, debugUsageObd;
        
	// labels ^end
	
	@Override
	public void updateRef(){
	}

}
