package eco2;

public class Const {
	/**
	 * Not final, so PROG_VER and BUILD_NO can be assigned at run time. Unlike the final constants,
	 * they are not copied into callers at compile time.
	 */
	public static String PROG_VER = "";
	public static String BUILD_NO = "";
	public static final int COMPATIBILITY_NR = 41;  // compatibility number
	/**
	 * The two flash start addresses are 0x01000000 (16 MiB) apart.
	 */
	public static final int START_ADDRESS = 0x03000000; // start address of flash
	public static final int TAP_START_ADDRESS = 0x04000000; // start address of tap flash
	public static final int BANDRATE = 38400; // standard bandrate
    
	// key setting for every ECU type
	public static final int ECO2_EEPROM_KEY = 0xA18C;
	public static final int ECO3_EEPROM_KEY = 0x9E37;
	
	// gas software types
	public static final int SOFT_OZGAZ = 0;
	public static final int SOFT_EG = 1;
	/**
	 * SOFT_EG_ALT is 3 and sits out of numeric order. The values in use run from 0 to 5.
	 */
	public static final int SOFT_EG_ALT = 3;
	public static final int SOFT_SGV = 2;
	public static final int SOFT_IMEGA = 1;
	public static final int SOFT_GEN1 = 1;
	public static final int SOFT_PVR = 1;
	public static final int SOFT_VIKARS = 4;
	public static final int SOFT_TECHLAND = 5;
	public static final int SOFT_YOTA = 1;
	
	//directory names
	public static final String SETTINGS_DATA_DIR = "data"; // directory name for settings
	public static final String SETTINGS_BACKUP_DIR = "backup"; // directory name for settings backup
	public static final String TEAMVIEWER_DIR = "teamViewer"; // directory for files related with teamviewer interactions
	public static final String LANGUAGE_DIR = "lang";
	public static final String RAPORTS_DIR = "raports";

	//file extensions
	public static final String SETTINGS_EXT = "set"; // settings file extension
	public static final String OSCILLOSCOPE_EXT = "osc"; // oscilloscope readings file extension
	public static final String FIRMWARE_EXT = "img"; // firmware image file extension
    
	public static final int MAP_SECTORS_NUM = 25; // sectors in fuel map
	/**
	 * 16 equals the size of the first error block: Errors 1 to 16 (tempGas through notUse2), held
	 * in slots 0 to 15 of ERROR_LABEL_NAMES.
	 */
	public static final int CONFIG_ERRORS_NUM = 16; // number of errors presented in configuration register
	
    public static final String SERWER_MAIN_URL = "http://ecu-vendor.example/pliki/repository/eco2/main/index.php";
	
	// descripton for each error code
	public static final String[] ERROR_LABEL_NAMES = {"errorTempGas", "errorTempReducer", "errorPressGas", "errorPressMap",
        "errorInjector1", "errorInjector2", "errorInjector3", "errorInjector4", 
        "errorInjector5", "errorInjector6", "errorInjector7", "errorInjector8",
        "errorLowSupplyVoltage", "errorHighSupplyVoltage", null, null,         
        "errorTempReducerOpen", "errorTempReducerClose", "errorTempGasOpen", "errorTempGasClose", "errorPressGasOpen", "errorPressGasClose", "errorPressMapOpen", "errorPressMapClose",
        "errorLowSupplyVoltage", "errorHighSupplyVoltage", "errorInjectorOpen1", "errorInjectorOpen2", "errorInjectorOpen3", "errorInjectorOpen4", "errorInjectorOpen5", "errorInjectorOpen6", "errorInjectorOpen7", "errorInjectorOpen8",
        "errorTapCommunication", "errorWatchdogReset", "errorPoweronReset", "errorBrownoutReset", "errorMclrReset", "errorCfgMismatchReset", "errorIllegalOpcodeReset", "errorTrapConflictReset", "errorHardReset"};
	// error codes for each error
	public static final String[] ERROR_CODES = {null, null, null, null,
		"G0201", "G0202", "G0203", "G0204", 
		"G0205", "G0206", "G0207", "G0208",
		"G0562", "G0563", null, null, 
		"G0118", "G0117", "G0183", "G0182", "G0192", "G0193", "G0107", "G0108",
		"G0562", "G0563", "G0201", "G0202", "G0203", "G0204", "G0205", "G0206", "G0207", "G0208",
        "T0108", "G0602", "G0603", "G0604", "G0605", "G0606", "G0607", "G0608"};
    
	/**
	 * These nested classes are not static, but their fields are compile-time constants, so they
	 * are read as Const.BitCalState.lowRpm with no instance. The compiler copies such constants
	 * into each class that uses them, so every user must be recompiled after a value changes.
	 */
	public class BitCalState {
      public static final int on = 0;
      public static final int lowTempReducer = 1; 
      public static final int lowRpm = 2; 
      public static final int highRpm = 3; 
      public static final int preNozzleLow = 4;
      public static final int preNozzleHigh = 5;
      public static final int endNozzleLow = 6;
      public static final int endNozzleHigh = 7;
      public static final int finishOk = 8;
      public static final int finishErr = 9;
      public static final int increasedRpm = 10;
    };
    /**
     * Bits 3 to 7 are unnamed. calcInjOrderOn and calcInjOrderErr sit at 8 and 9, masks 0x0100 and
     * 0x0200.
     */
    public class BitRpmState {
      public static final int on = 0;
      public static final int finishErr = 1;
      public static final int lowTempErr = 2;
      public static final int calcInjOrderOn = 8;
      public static final int calcInjOrderErr = 9;    
    }; 
	/**
	 * Values are bit indexes 0 to 15, tested as word & (1 << n). For example, fuelType = 14 is
	 * mask 0x4000 and hotStart = 15 is mask 0x8000.
	 */
	public class BitSettings1 {
	  public static final int correctionCommon = 0; // if set, correction type - common
      public static final int correctionCommonPP = 1; // if set, petrol / petrol+gas correction - common
      public static final int petrolMapLock = 2;
      public static final int gasMapLock = 3;
      public static final int injectorsPolarity = 4;
      public static final int renix = 5; // renix protocol
      public static final int changeoverDurAutocalib = 6; // egzo autocalibration sterowanie czasem switci
      public static final int fastMode = 7; // fast mode 
      public static final int injectorsTesting = 8; // injectors testing
      public static final int cutOffPetrol = 9; // cut off petrol
      public static final int firstEnrichment = 10; // if set uses first enrichment, else hot start enrichment
      public static final int gasFullOpening = 11; // if set opens gas reducer solenoids on full opening
      public static final int injectorsWarmingUp = 12; // injectors warming up
      public static final int continuousError = 13; // if set, gas injects continuously on error
      public static final int fuelType = 14; // if set, engine runs on propan
      public static final int hotStart = 15; // hot start support
	};
    public class BitSettings2 {
      public static final int engineType = 0; // engine type, 0 - 4 stroke, 1 - 2 stroke
      public static final int cylRestoring = 1; // if set cylinder restoring running
      public static final int lubryfication = 2; // injector lubrification
      public static final int datalogger = 3; // datalogger activation, overwrites tps sensor input
      public static final int propanButan = 4;
      public static final int petrolMapContinuos = 5;
      public static final int gasMapContinuos = 6;
      public static final int accelerationEnrichment = 7; // acceleration enrichment
      public static final int mazdaMode = 8; // mazda emergency mode
      public static final int rpmFilter = 9; // rpm filtration
      public static final int seqBackToPetrol = 10; // petrol injection order type - sequential if set
      public static final int emergencyEnrchiment = 11; // emergency enrichment
      public static final int systemStartStop = 12;
      public static final int injOrderMode = 13; // injector order calculation mode (automatico or basico)
      public static final int hotStartEnrichments = 14;
      public static final int autostartOnGas = 15;
    };
    public class BitSettings3 {
      public static final int hideTemporaryBackPetrol = 0; // if set, temporary back to petrol option will be hidden
      public static final int rememberGasInjState = 1; // if set, remembers gas injection state (ON/OFF) on power off
      public static final int injSwapEnabled = 2;
      public static final int petrolExtraInjection = 3;
      public static final int autoadaptation = 4;
      public static final int injBuildInCharakter = 5;
      public static final int soundSignaling = 6;
      public static final int errorRedTemp = 7; // if set, detects reducer temp error
      public static final int errorGasTemp = 8; // if set, detects gas temp error
      public static final int errorGasPress = 9; // if set, detects gas pressure error
      public static final int errorMapPress = 10; // if set, detects map pressure error
      public static final int errorSupplyVoltage = 11; // if set, detects supply voltage error
      public static final int errorInjectors = 12; // if set, detects injectors errors
      public static final int errorTapCommunication = 13; // if set, detects communication with TAP error
      public static final int valvetronic = 14;
      public static final int lockSwitchButton = 15;
    };  
    /**
     * Only bits 0 to 12 are named here; bits 13 to 15 have no meaning in this list.
     */
    public class BitSettings4 {    
      public static final int seqBackOnPressureError = 0; // if set go back to petrol on pressure sensors error
      public static final int petrolExtraInjByAEB = 1;
      public static final int changeoverFuelOverlapping = 2; // overlapping of two types of fuel
      public static final int changeoverFuelDisable = 3; // disable switching fuels
      public static final int petrolFuelPressureDropping = 4; // petrol fuel pressure dropping
      public static final int petrolExtraInjectionOnlyAdd = 5; // extra petrol injection only for calculation
      public static final int allowShorterTimes = 6;
      public static final int fuelPumpAdvanced = 7;
      public static final int coldVagEnable = 8;
      public static final int showTimeToChangeover = 9;
      public static final int autoGasLevelTuningStatus = 10;
      public static final int ignoreChangeInjOrderDurAutocalib = 11;
      public static final int injAdvanceSeqenceOrder = 12;
	}
	/**
	 * Feature bits run to 51, past the 32 bits of an int, so any mask built from them needs 64
	 * bits, as 1L << n. In int arithmetic Java keeps only the low five bits of the shift count. So
	 * 1 << 51 equals 1 << 19 (correctionSpeed), and 1 << 32 equals 1 (injSwap).
	 */
	public class BitFeatures {
	  public static final int injSwap = 0;
      public static final int injCustom = 1;
      public static final int mapCustomColsRows = 2;
      public static final int autoadaptation = 3;
      public static final int switchLongPress = 4;
      public static final int injBuildInCharacter = 5;
      public static final int obdAddressTypeStatus = 6;
      public static final int obdModel20140123 = 7;
      public static final int soundSignaling = 8;
      public static final int injOrderSequence = 9; // injection order / sequence selection support
      public static final int injTesting = 10;
      public static final int enrichments = 11;
      public static final int cutOff = 12;
      public static final int extraPetrolInjec = 13; // extra petrol injection
      public static final int hotStartStop = 14;
      public static final int obdBankCorrect = 15;
      public static final int lpgCngRestore = 16;
      public static final int mazdaLeaning = 17;
      public static final int extensionError = 18;
      public static final int correctionSpeed = 19;
      public static final int valvetronic = 20;
      public static final int mulSimulateCalc = 21; // multiplier initial calc simulation
      public static final int fuelPumpDelay = 22;
      public static final int debugConsole = 23;
      public static final int extraPetrolThreshold = 24;
      public static final int maxGasInjTime = 25; // maximum gas injection time support
      public static final int pressSensorCustom = 26;
      public static final int highPressSensorOperating = 27;
      public static final int lockSwitchButton = 28;
      public static final int accelEnrichmentLeaning = 29; 
      public static final int selectiveOBDerrorDelete = 30;
      public static final int seqBackOnPressureError = 31;
      /**
       * This is the first feature number that an int shift can no longer reach on its own. Bits 32
       * to 51 all fold onto bits 0 to 19 if shifted as int.
       */
      public static final int addNewInjectorsV1 = 32;
      public static final int extraPetrolByAEB = 33;
      public static final int engineLoad = 34; // engine load support
      public static final int basicoExtraPetrolUnlock = 35;
      public static final int basicoAdvFeaturesUnlock = 36;
      public static final int allowShortenTimes = 37; // allow injector time shortening
      public static final int actuatorsTests = 38;
      public static final int fuelPumpAdvanced = 39;
      public static final int wideOxygenSensorAndAFR = 40; // lambda sensor support
      public static final int coldVag = 41; // cold VAG enrichment
      public static final int showTimeToChangeover = 42;
      public static final int autoGasLevelTuningFeature = 43;
      public static final int advancedInjOrderFeatures = 44;
      public static final int freezeFrames = 45;
      public static final int injSequenceAdvance = 46;
      public static final int rgbSwitchFeature = 47;
      public static final int basicoWarmingUp = 48;
      public static final int addNewInjectorsV2 = 49;
      public static final int customLambdaType = 50;
      public static final int clearObdTcOnIgnFeat = 51;
	} 
    public class BitConfig {
      public static final int previewProtection = 0;
    };
    /**
     * cylMask and ecuTypeMask are masks, not bit numbers like the other Bit classes. For example,
     * version 0x5006 gives 0x5006 & ecuTypeMask = 0x5000, which is EcuType.pin48superior, and
     * 0x5006 & cylMask = 6.
     */
    public class BitEcuVersion {
        public static final int cylMask = 0x000F; // mask for cylinder number in ecu
        public static final int ecuTypeMask = 0xF000; // mask for ecu type number               
        public static final int obd = 4; // obd in ecu
    };
    /**
     * Type values sit in the top four bits, the same field that BitEcuVersion.ecuTypeMask selects,
     * so they compare directly with (version & ecuTypeMask) without shifting. pin24x2 is 0, so a
     * version with that field clear reads as pin24x2. Field values 9 << 12 to 15 << 12 have no
     * name.
     */
    public class EcuType {
        public static final int pin24x2 = 0; // pin 24 versions
        public static final int pin55dynamic = 1 << 12; // pin 55 dynamic version
        public static final int pin32avance = 2 << 12; // pin 32 advance version
        public static final int pin24basico = 3 << 12; // pin 24 basico
        public static final int pin48avance = 4 << 12; // pin 48 advance
        public static final int pin48superior = 5 << 12; // pin 48 superior
        public static final int pin32basico = 6 << 12; // pin 32 basico
        public static final int pin48quick = 7 << 12; // pin 48 quick
        public static final int pin48superior3d = 8 << 12; // pin 48 superior 3d
    };    
    /**
     * Enum with short ECU types descriptions.
     */
    public enum ECUType {
        /**
         * These are the same values as EcuType, in the same order; the two lists must change
         * together. hexValue is the masked field, not the plain number, so pin48quick.hexValue is
         * 0x7000, not 7.
         */
        pin24x2 (0), pin55dynamic (1 << 12), pin32avance (2 << 12), pin24basico (3 << 12), pin48avance (4 << 12), pin48superior (5 << 12), pin32basico (6 << 12), pin48quick (7 << 12), pin48superior3d (8 << 12);
        
        public final int hexValue;
        
        private ECUType(int hexValue) {
            this.hexValue = hexValue;
        }
    };  
    public class BitEcuTypeFeature {
        public static final int lambda2 = 0; // second lambda sensor support
        public static final int electronicRelay = 1; // electronic relay support
        public static final int tap = 2; // Tap support
        public static final int lambda1 = 3; // lambda sensor support
        public static final int testInjectors = 4; // injectors testing
        public static final int rpmSignal = 5; // rpm signal available
        public static final int fuelPump = 6; // electronic fuel pump
        public static final int reqBasAdvPanel = 7; // ecu require basico advanced unlock panel        
        public static final int expertMode = 8; // support expert mode (features for development or observations)
    };
    public class Commands {
      /**
       * Command numbers start at 1 and run without gaps to 57; 0 is not a command.
       */
      public static final int toPetrolMode = 1; // przełączenie na benzynę
      public static final int toGasMode = 2;
      public static final int toAutoMode = 3;
      public static final int erasePetrolMap = 4;
      public static final int eraseGasMap = 5;
      public static final int restoreToDefault = 6;
      public static final int eraseErrors = 7;
      public static final int clearMaxTemp = 8;
      public static final int startAutoCalib1 = 9;
      public static final int stopAutoCalib1 = 10;
      public static final int startAutoCalib2 = 11;
      public static final int stopAutoCalib2 = 12;
      public static final int startAutodetectRpm = 13;
      public static final int forceToPetrol = 14;
      public static final int clearGasStartCounter = 15;
      public static final int pressSwitch = 16;
      public static final int scanInjection = 17;
      public static final int clearFilterWorkingTime = 18;
      public static final int clearInjectorWorkingTime = 19;
      public static final int updateGasLevel = 20;
      public static final int testStart1 = 21;
      public static final int testStart2 = 22;
      public static final int testStart3 = 23;
      public static final int testStop = 24;
      public static final int orderInjectionCalc = 25;
      public static final int rtosRunTimeStatistics = 26;
      public static final int calcMultiplier = 27;
      public static final int calcAutoadaptation = 28;
      public static final int demoStartMap = 29;
      public static final int demoStop = 30;
      public static final int demoStartIdle = 31;
      public static final int fuelToggle = 32;
      public static final int calcMultplierEraseGasMap = 33;
      public static final int restoreLpgCngSettings = 34;
      public static final int watchodSimulate = 35;
      public static final int multiplierSimulate = 36;
      public static final int enableBoardTest = 37;
      public static final int clearRconRegState = 38;
      public static final int switchDemoTest = 39;
      public static final int valveOpenTest = 40;
      /**
       * The per-injector test commands are contiguous, so injector n maps to 40 + n; for example,
       * fireInjector3Test = 43.
       */
      public static final int fireInjector1Test = 41;
      public static final int fireInjector2Test = 42;
      public static final int fireInjector3Test = 43;
      public static final int fireInjector4Test = 44;
      public static final int fireInjector5Test = 45;
      public static final int fireInjector6Test = 46;
      public static final int fireInjector7Test = 47;
      public static final int fireInjector8Test = 48;
      public static final int scanInjectionOrder = 49;
      /**
       * The sequence advance commands are contiguous, so injector n maps to 49 + n; for example,
       * calcInjectionSequenceAdvance3 = 52.
       */
      public static final int calcInjectionSequenceAdvance1 = 50;
      public static final int calcInjectionSequenceAdvance2 = 51;
      public static final int calcInjectionSequenceAdvance3 = 52;
      public static final int calcInjectionSequenceAdvance4 = 53;
      public static final int calcInjectionSequenceAdvance5 = 54;
      public static final int calcInjectionSequenceAdvance6 = 55;
      public static final int calcInjectionSequenceAdvance7 = 56;
      public static final int calcInjectionSequenceAdvance8 = 57;
    }; 
    public class ObdCommands {
        public static final int readErrors = 1;
        public static final int clearErrors = 2;
        public static final int findEcu = 3;
        public static final int clearPetrolMap = 4;
        public static final int findProtocol = 5;
	}
	/**
	 * Obd bit readings, description of individual readings bits.
	 */
	public class ObdBitReadings {
        /**
         * These are bit indexes 0 to 6 in the readings word; for example, searchingEcu is mask
         * 0x40.
         */
        public static final int protocolInit = 0; // obd init
        public static final int errorsExist = 1; // errors exist
        public static final int transmissionOk = 2; // transmission ok
        public static final int initializing = 3; // initializing now
        public static final int searchingProtocol = 4; // searching protocol now
        public static final int findingProtocolError = 5;        
        public static final int searchingEcu = 6; // searching ECU now
	};      
	/**
	 * Obd bit settings, description of individual settings bits.
	 */
	public class ObdBitSettings {
      public static final int connect = 0; // if set, OBD connection active
      public static final int correction = 1; // if set, correction active      
      public static final int autoEraseFuelTrim = 2; // if set, auto erase fuel trim status
      public static final int collectPetrolMap = 3; // if set, collect petrol map status
      public static final int addressingType = 4; // OBD addressing type, long if 1, short if 0
      public static final int autoEraseAll = 5; // auto erase all - fuel trim + obd error codes on power on
      public static final int correctionSpeed = 6; // correction speed selection, slow if 1, fast if 0
      public static final int autoEraseAllAftIgn = 7; // auto erase all after ingition on
	};
	/**
	 * Obd bit pids, description of individual values activated by pids.
	 */
	public class ObdBitPids {    
      /**
       * Positions 0 to 27 all fit in an int. The highest, oxCurrent2, is mask 1 << 27 =
       * 0x08000000.
       */
      public static final int systemStatus = 0; // system status active
      public static final int load = 1; // load active
      public static final int coolantTemp = 2; // coolant temp active
      public static final int stft1 = 3; // short term fuel trim 1 active
      public static final int ltft1 = 4; // long term fuel trim 1 active
      public static final int stft2 = 5; // short term fuel trim 2 active
      public static final int ltft2 = 6; // long term fuel trim 2 active
      public static final int fuelPress = 7; // fuel pressure active
      public static final int map = 8; // map active
      public static final int rpm = 9; // rpm active
      public static final int speed = 10; // speed active
      public static final int timAdvance = 11; // time advance active
      public static final int airTemp = 12; // air temp active
      public static final int maf = 13; // maf active
      public static final int tps = 14; // tps active
      public static final int oxb1s1 = 15; // o2b1s1 active
      public static final int oxb1s2 = 16; // o2b1s2 active
      public static final int oxb2s1 = 17; // o2b2s1  active
      public static final int oxb2s2 = 18; // o2b2s2 active
      public static final int fuelRailPress = 19; // fuel rail press active
      public static final int oxVlot1 = 20; // ox vlot 1 active
      public static final int oxCurrent1 = 21; // ox current 1 active
      public static final int catTempB1S1 = 22; // Catalyst temperature bank1 sensor1 active
      public static final int catTempB1S2 = 23; // Catalyst temperature bank1 sensor2 active
      public static final int catTempB2S1 = 24; // Catalyst temperature bank2 sensor1 active
      public static final int catTempB2S2 = 25; // Catalyst temperature bank2 sensor2 active
      public static final int oxVlot2 = 26; // ox vlot 2 active     
      public static final int oxCurrent2 = 27; // ox current 2 active  
	};    
	/*--- bity stanu testów wtryskiwaczy ---*/
	public class BitTestState {
      /**
       * finishOk1, finishOk2 and finishOk3 are separate bits 1 to 3, so more than one can be set
       * together with on.
       */
      public static final int on = 0; // testing on
      public static final int finishOk1 = 1; // finished, result ok
      public static final int finishOk2 = 2;
      public static final int finishOk3 = 3;
      public static final int finishErr = 4; // finished, result error
      public static final int startErr = 5; // start error 
      public static final int paramErr = 6; // testing parameter error
      public static final int dataErr = 7; // error in sent data 
	};
	/*---conditions---*/
	public class BitConditions1 {
      /**
       * Each BitConditions class names bit positions within its own word. The same index means
       * different things in BitConditions1 to BitConditions4.
       */
      public static final int lowTempGas = 0;
      public static final int highTempGas = 1;
      public static final int lowTempReducer = 2;
      public static final int highTempReducer = 3;
      public static final int lowRpm = 4;
      public static final int highRpm = 5;
      public static final int noRpm = 6;
      public static final int lowLoad = 7;
      public static final int highLoad = 8;
      public static final int lowGasPress = 9;
      public static final int highGasPress = 10;
      public static final int gasPermament = 11;
      public static final int gasProtected = 12;
      public static final int storedErrorsExist = 13;// error conditions
      public static final int mapPetrolEmpty = 14; // map petrol empty
      public static final int mapGasEmpty = 15; // map gas empty
	};
	public class BitConditions2 {    
      public static final int shortPetrolPulses = 0;
      public static final int petrolFullOpening = 1;
      public static final int mazda = 2;
      public static final int firstEnrichment = 3;
      public static final int emergencyLeaning = 4;
      public static final int waitingRpm = 5;
      public static final int injectorsWarmingUp = 6;
      public static final int autocalibration = 7; // auto calibration is active right now
      public static final int autodetection = 8; // auto detection is active right now
      public static final int highCutOffPress = 9; // press for cut-off too high
      public static final int petrolGasNotFull = 10; // petrol and gas maps are not full
      public static final int gasMapNotFull = 11; // gas map not fully completed
      public static final int scaning = 12; // motor is on max rpms to calculate injection timings
      public static final int lowTempAutocalib = 13;
      public static final int lowTempAutodetect = 14;
      public static final int lowTempMapCollect = 15;
	};
	public class BitConditions3 {
      public static final int lowTempHotEngine = 0;
      public static final int cutOff = 1;
      public static final int cutOffLeaning = 2;
      public static final int hotStartLeaning = 3;
      public static final int demoMode = 4;
      public static final int multiplierCalculation = 5;
      public static final int buzzer = 6;
      public static final int lowSupplyVoltage = 7;
      public static final int highSupplyVoltage = 8;
      public static final int rpmOutOfRangeMapCollect = 9;
      public static final int fastAdaptation = 10;
      public static final int ecuDevelopProtect = 11;
      public static final int lowTempWarming = 12;
      public static final int serviceReuquired = 13;
      public static final int enrchimentsLeaning = 14;
      public static final int pendingErrorsExist = 15;
	};
	public class BitConditions4 {
      /**
       * Only positions 0 to 14 are named here; bit 15 has no meaning in this list.
       */
      public static final int errorsMemoryFull = 0;
      public static final int errorsTempRedProblem = 1;
      public static final int errorsTempGasProblem = 2;
      public static final int errorsPressGasProblem = 3;
      public static final int errorsPressMapProblem = 4;
      public static final int errorsSupplyProblem = 5;
      public static final int errorsInjectorsProblem = 6;
      public static final int errorsTapCommProblem = 7;
      public static final int petrolExtraInjection = 8;
      public static final int crcFlashError = 9;
      public static final int wrongCpuSn = 10;
      public static final int firmwareBetaVersion = 11;
      public static final int engineLoad = 12;
      public static final int solenoidValvesTest = 13;
      public static final int completingPetrolMap = 14;
	};
	/*---flags---*/
	public class BitFlags1 {
      /**
       * Flag indexes 0 and 1 only; the rest of the flags word is unnamed.
       */
      public static final int simulateMultiplier = 0; // ustawienie flagi symulacji pracy silnika do kalkulacji mnożnika
      public static final int multiplierBuildInChange = 1;    
	};
	/*---axis codes---*/
	public class OscAxix {
      public static final int rpm = 0;
      public static final int ms = 1;
      public static final int kPa_0_300 = 2;
      public static final int kPa_0_1000 = 3;
      public static final int C_0_100 = 4;
      public static final int C_0_1000 = 5;
      public static final int V_0_5 = 6;
      public static final int V_0_20 = 7;
      public static final int proc_0_200 = 8;
      public static final int proc_m50_50 = 9;
      public static final int deg = 10;
      public static final int kmh = 11;
      public static final int gs = 12;
      public static final int gsu = 13;
      public static final int mA = 14;
      public static final int Hz = 15;
      public static final int debug_1 = 16;
      public static final int debug_2 = 17;
      public static final int custom = 18;
	};    
	/**
	 * Stany Taporavr
	 */
    public class BitTapState {
        public static final int on = 0;
        public static final int ok = 1; // brak błędów związanych cyfrowymi ciśnieniomierzami
        public static final int shift = 2; // wykrytydzona zmiana stanu wskazywana jako zmiana bitów
        public static final int gas = 3;
        public static final int gasWait = 4;
        public static final int tpsWait = 5;
        public static final int rpmWait = 6;
        public static final int powerWait = 7;            
        public static final int critical = 12;
        public static final int set = 10;
        public static final int pause = 11;
    };   
	/*--- errors ---*/
	public class Errors {
      /**
       * noError = 0 has no array slot. Subtracting one gives index -1, which throws
       * ArrayIndexOutOfBoundsException, so it has to be handled before the arrays are indexed.
       */
      public static final int noError = 0;
      /**
       * Each error number is one more than its slot in ERROR_LABEL_NAMES and ERROR_CODES. For
       * example, injector3 = 7 reads ERROR_LABEL_NAMES[6] = "errorInjector3" and ERROR_CODES[6] =
       * "G0203". Inserting or renumbering a value here shifts every later lookup unless both
       * arrays move with it.
       */
      public static final int tempGas = 1;
      public static final int tempReducer = 2;
      public static final int pressGas = 3;
      public static final int pressMap = 4;
      public static final int injector1 = 5;
      public static final int injector2 = 6;
      public static final int injector3 = 7;
      public static final int injector4 = 8;
      public static final int injector5 = 9;
      public static final int injector6 = 10;
      public static final int injector7 = 11;
      public static final int injector8 = 12;
      public static final int lowSupplyVoltage = 13;
      public static final int highSupplyVoltage = 14;
      /**
       * notUse1 and notUse2 (15 and 16) land on slots 14 and 15, which are null in both arrays.
       * The codes for tempGas to pressMap (slots 0 to 3) are null too, so a looked-up label or
       * code can be null.
       */
      public static final int notUse1 = 15;
      public static final int notUse2 = 16;
      public static final int errorTempReducerOpen = 17;
      public static final int errorTempReducerClose = 18;
      public static final int errorTempGasOpen = 19;
      public static final int errorTempGasClose = 20;
      public static final int errorPressGasOpen = 21;
      public static final int errorPressGasClose = 22;
      public static final int errorPressMapOpen = 23;
      public static final int errorPressMapClose = 24;
      public static final int errorLowSupplyVoltage = 25;
      /**
       * errorLowSupplyVoltage and errorHighSupplyVoltage share the label names and the codes
       * "G0562" and "G0563" with lowSupplyVoltage and highSupplyVoltage. errorInjectorOpen1 to 8
       * reuse "G0201" to "G0208". So a code string does not identify one error, and a search by
       * code finds the lower error number first.
       */
      public static final int errorHighSupplyVoltage = 26;
      public static final int errorInjectorOpen1 = 27;
      public static final int errorInjectorOpen2 = 28;
      public static final int errorInjectorOpen3 = 29;
      public static final int errorInjectorOpen4 = 30;
      public static final int errorInjectorOpen5 = 31;
      public static final int errorInjectorOpen6 = 32;
      public static final int errorInjectorOpen7 = 33;
      public static final int errorInjectorOpen8 = 34;
      public static final int errorTapCommunication = 35;
      public static final int errorWatchdogReset = 36;
      public static final int errorPoweronReset = 37;
      public static final int errorBrownoutReset = 38;
      public static final int errorMclrReset = 39;
      public static final int errorCfgMismatchReset = 40;
      public static final int errorIllegalOpcodeReset = 41;
      public static final int errorTrapConflictReset = 42;
      public static final int errorHardReset = 43;
	};
	/*---operating modes---*/    
	public class Modes {
      public static final int petrol = 0;
      public static final int waiting = 1;
      public static final int warming = 2;
      public static final int delay = 3;
      public static final int prepare = 4;
      public static final int switchingGas = 5;
      public static final int gas = 6;
      public static final int backToPetrol = 7;
      public static final int switchingBack = 8;
      public static final int switchingPetrol = 9;
      public static final int warning = 10;
      public static final int error = 11;
      public static final int gasPermament = 12;
      public static final int protectedMode = 13;
      public static final int service = 14;    
	};
}
