/*
 * Declares the layout of the settings block on one VmMemory. The constructor calls addHeader, then
 * registers each setting with addVariable in a fixed sequence and keeps the returned VmVariable in
 * a public field. Numbered settings are also gathered into arrays that hold the very same objects
 * as the numbered fields, so a change made through either one reaches a single variable. Other
 * code reaches the settings through these fields, as Memory.erasePetrolMap does when it tests a
 * bit of bitSettings1.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemSettings {

    /**
     * Every field is assigned here and nowhere else in the class. The given VmMemory is stored in
     * memory and receives each registration below, one call after another, in source order.
     */
    public MemSettings(VmMemory pMemory) {
        memory = pMemory;
        // addHeader is called before any addVariable, so in call order the header comes ahead of
        // every setting; moving it would change its place relative to all of them.
        memory.addHeader();

        // The first argument of each addVariable is the size passed to the memory and the string
        // is the name the variable is registered under. Most settings use 2, while a few use 1, 4
        // or 32. Nothing but the order of these calls fixes each variable's place in the sequence,
        // so inserting, removing or reordering a call changes the position of every variable
        // registered after it.
        cylWorking = memory.addVariable(2, "cylWorking");
        cylNumbers = memory.addVariable(2, "cylNumbers");
        injectorsType = memory.addVariable(2, "injectorsType");
        injectionType = memory.addVariable(2, "injectionType");
        rpmDivisor = memory.addVariable(2, "rpmDivisor");
        rpmSignalLevel = memory.addVariable(2, "rpmSignalLevel");
        rpmSignalType = memory.addVariable(2, "rpmSignalType");
        lambdaSensorType = memory.addVariable(2, "lambdaSensorType");

        minGasPress = memory.addVariable(2, "minGasPress");
        workGasPress = memory.addVariable(2, "workGasPress");
        pressSensorType = memory.addVariable(2, "pressSensorType");
        mapSensorType = memory.addVariable(2, "mapSensorType");
        tempGasSensorType = memory.addVariable(2, "tempGasSensorType");
        tempReducerSensorType = memory.addVariable(2, "tempReducerSensorType");

        minReducerTemp = memory.addVariable(2, "minReducerTemp");
        maxReducerTemp = memory.addVariable(2, "maxReducerTemp");
        minFirstRPM = memory.addVariable(2, "minFirstRPM");

        changeoverTimeCold = memory.addVariable(2, "changeoverTimeCold");
        changeoverTimeHot = memory.addVariable(2, "changeoverTimeHot");
        changeoverTimePerCyl = memory.addVariable(2, "changeoverTimePerCyl");
        hotTemp = memory.addVariable(2, "hotTemp");
        maxRPM = memory.addVariable(2, "maxRPM");
        maxLoad = memory.addVariable(2, "maxLoad");
        gasPressErrorTime = memory.addVariable(2, "gasPressErrorTime");
        minGasTemp = memory.addVariable(2, "minGasTemp");

        minRpm = memory.addVariable(2, "minRpm");
        gasLevelSensorType = memory.addVariable(2, "gasLevelSensorType");
        diodeLimit1 = memory.addVariable(2, "diodeLimit1");
        diodeLimit2 = memory.addVariable(2, "diodeLimit2");
        diodeLimit3 = memory.addVariable(2, "diodeLimit3");
        diodeLimit4 = memory.addVariable(2, "diodeLimit4");
        // The array holds the same four objects as diodeLimit1 to diodeLimit4, in that order:
        // diodeLimit[0] is diodeLimit1 and diodeLimit[3] is diodeLimit4. Building it adds no
        // registrations to the memory.
        diodeLimit = new VmVariable[]{diodeLimit1, diodeLimit2, diodeLimit3, diodeLimit4};
        switchLight = memory.addVariable(2, "switchLight");
        // multiplier is registered with size 32, sixteen times the usual 2. multiplierRef and
        // multiplierBuildIn, further down, use the same size.
        multiplier = memory.addVariable(32, "multiplier");
        injectorsWarmingUptime = memory.addVariable(2, "injectorsWarmingUptime");
        gasPressCorrection = memory.addVariable(2, "gasPressCorrection");
        cutOffPress = memory.addVariable(2, "cutOffPress");
        cutOffBackTime = memory.addVariable(2, "cutOffBackTime");
        minGasInjectionTime = memory.addVariable(2, "minGasInjectionTime");
        minPetrolInjectionTime = memory.addVariable(2, "minPetrolInjectionTime");
        enrichmentLevel = memory.addVariable(2, "enrichmentLevel");
        enrichmentTime = memory.addVariable(2, "enrichmentTime");
        // The returned variable is discarded and no field keeps it, yet the call still runs in the
        // sequence. Deleting it would move every setting registered after it back by one call.
        memory.addVariable(2, "notUse");
        additiveCorrection1 = memory.addVariable(2, "additiveCorrection1");
        additiveCorrection2 = memory.addVariable(2, "additiveCorrection2");
        additiveCorrection3 = memory.addVariable(2, "additiveCorrection3");
        additiveCorrection4 = memory.addVariable(2, "additiveCorrection4");
        additiveCorrection5 = memory.addVariable(2, "additiveCorrection5");
        additiveCorrection6 = memory.addVariable(2, "additiveCorrection6");
        additiveCorrection7 = memory.addVariable(2, "additiveCorrection7");
        additiveCorrection8 = memory.addVariable(2, "additiveCorrection8");
        // additiveCorrection[i] is the field numbered i+1; for example, index 7 gives
        // additiveCorrection8. The multiplicativeCorrection array below follows the same scheme.
        additiveCorrection = new VmVariable[]{additiveCorrection1, additiveCorrection2, additiveCorrection3, additiveCorrection4, additiveCorrection5, additiveCorrection6, additiveCorrection7, additiveCorrection8};
        multiplicativeCorrection1 = memory.addVariable(2, "multiplicativeCorrection1");
        multiplicativeCorrection2 = memory.addVariable(2, "multiplicativeCorrection2");
        multiplicativeCorrection3 = memory.addVariable(2, "multiplicativeCorrection3");
        multiplicativeCorrection4 = memory.addVariable(2, "multiplicativeCorrection4");
        multiplicativeCorrection5 = memory.addVariable(2, "multiplicativeCorrection5");
        multiplicativeCorrection6 = memory.addVariable(2, "multiplicativeCorrection6");
        multiplicativeCorrection7 = memory.addVariable(2, "multiplicativeCorrection7");
        multiplicativeCorrection8 = memory.addVariable(2, "multiplicativeCorrection8");
        multiplicativeCorrection = new VmVariable[]{multiplicativeCorrection1, multiplicativeCorrection2, multiplicativeCorrection3, multiplicativeCorrection4, multiplicativeCorrection5, multiplicativeCorrection6, multiplicativeCorrection7, multiplicativeCorrection8};
        idleInjectionTime = memory.addVariable(2, "idleInjectionTime");
        idleRpm = memory.addVariable(2, "idleRpm");
        gasTempAutocalib = memory.addVariable(2, "gasTempAutocalib");
        gasTempCorrection = memory.addVariable(2, "gasTempCorrection");
        accelerationEnrichment = memory.addVariable(2, "accelerationEnrichment");
        reducerTempWork = memory.addVariable(2, "reducerTempWork");
        reducerTempCorrection = memory.addVariable(2, "reducerTempCorrection");
        mazdaRpm = memory.addVariable(2, "mazdaRpm");
        mazdaMap = memory.addVariable(2, "mazdaMap");
        mazdaCorrection = memory.addVariable(2, "mazdaCorrection");
        emergEnrichLevel = memory.addVariable(2, "emergEnrichLevel");
        emergEnrichTime = memory.addVariable(2, "emergEnrichTime");
        // injectorCorrTime is registered with size 4, while its neighbours use 2.
        injectorCorrTime = memory.addVariable(4, "injectorCorrTime");
        injectorCorrLevel = memory.addVariable(2, "injectorCorrLevel");
        startTestRpmTrigger = memory.addVariable(2, "startTestRpmTrigger");
        stopTestRpmTrigger = memory.addVariable(2, "stopTestRpmTrigger");
        carWeight = memory.addVariable(2, "carWeight");
        carRefSpeed = memory.addVariable(2, "carRefSpeed");
        carRefRpm = memory.addVariable(2, "carRefRpm");
        carTireSize = memory.addVariable(2, "carTireSize");
        carTireWidth = memory.addVariable(2, "carTireWidth");
        carTireProfile = memory.addVariable(2, "carTireProfile");
        carWidth = memory.addVariable(2, "carWidth");
        carHeight = memory.addVariable(2, "carHeight");
        // The eight injOrder settings use size 1. Unlike injSwap, they are not gathered into an
        // array, so they can be reached only through their numbered fields.
        injOrder1 = memory.addVariable(1, "injOrder1");
        injOrder2 = memory.addVariable(1, "injOrder2");
        injOrder3 = memory.addVariable(1, "injOrder3");
        injOrder4 = memory.addVariable(1, "injOrder4");
        injOrder5 = memory.addVariable(1, "injOrder5");
        injOrder6 = memory.addVariable(1, "injOrder6");
        injOrder7 = memory.addVariable(1, "injOrder7");
        injOrder8 = memory.addVariable(1, "injOrder8");
        cutOffLeaningCycle = memory.addVariable(2, "cutOffLeaningCycle");
        cutOffLeaningRange = memory.addVariable(2, "cutOffLeaningRange");
        scaleMultiplier = memory.addVariable(2, "scaleMultiplier");
        injSwap1 = memory.addVariable(1, "injSwap1");
        injSwap2 = memory.addVariable(1, "injSwap2");
        injSwap3 = memory.addVariable(1, "injSwap3");
        injSwap4 = memory.addVariable(1, "injSwap4");
        injSwap5 = memory.addVariable(1, "injSwap5");
        injSwap6 = memory.addVariable(1, "injSwap6");
        injSwap7 = memory.addVariable(1, "injSwap7");
        injSwap8 = memory.addVariable(1, "injSwap8");
        // injSwap[0] through injSwap[7] are injSwap1 through injSwap8, so a loop over the array
        // visits them in registration order.
        injSwap = new VmVariable[]{injSwap1, injSwap2, injSwap3, injSwap4, injSwap5, injSwap6, injSwap7, injSwap8};

        petrolExtraReducedGasTime = memory.addVariable(2, "petrolExtraReducedGasTime");
        petrolExtraInjTime = memory.addVariable(2, "petrolExtraInjTime");
        injCustomOpenTime = memory.addVariable(2, "injCustomOpenTime");
        injCustomPwm = memory.addVariable(2, "injCustomPwm");
        petrolExtraActivationTime = memory.addVariable(2, "petrolExtraActivationTime");
        longSwitchFunction = memory.addVariable(2, "longSwitchFunction");
        hotStartEnrichLevel = memory.addVariable(2, "hotStartEnrichLevel");
        fuelPumpDelay = memory.addVariable(2, "fuelPumpDelay");
        // Single bits of these words are tested elsewhere; for example, Memory.erasePetrolMap
        // reads bit 2 of bitSettings1.
        bitSettings1 = memory.addVariable(2, "bitSettings1");
        bitSettings2 = memory.addVariable(2, "bitSettings2");
        bitSettings3 = memory.addVariable(2, "bitSettings3");
        bitSettings4 = memory.addVariable(2, "bitSettings4");
        // map3D is registered as one variable of size 15*25 = 375, not as separate cells.
        map3D = memory.addVariable(15*25, "map3D");
        // This size-1 registration has no name, and no field keeps its result. It sits between
        // map3D and the column and row variables in the sequence, so removing it would shift all
        // of those.
        memory.addVariable(1);
        // Fourteen columns named mapCol.0 to mapCol.13 are registered, then twenty-four rows named
        // mapRow.0 to mapRow.23. Each count is one less than the 15 and 25 used to size map3D.
        // Each loop runs in index order, so mapCols[i] is registered before mapCols[i+1], and
        // every column before any row.
        mapCols=new VmVariable[14];
        for (int i=0; i<mapCols.length; i++)
            mapCols[i] = memory.addVariable(2, "mapCol."+String.valueOf(i));
        mapRows=new VmVariable[24];
        for (int i=0; i<mapRows.length; i++)
            mapRows[i] = memory.addVariable(2, "mapRow."+String.valueOf(i));
        // multiplierRef takes the same size, 32, as multiplier.
        multiplierRef = memory.addVariable(32, "multiplierRef");
        autoAdapMaxChange = memory.addVariable(2, "autoAdapMaxChange");
        autoAdapPeriod = memory.addVariable(2, "autoAdapPeriod");
        petrolExtraRpmThreshold = memory.addVariable(2, "petrolExtraRpmThreshold");
        petrolExtraMapThreshold = memory.addVariable(2, "petrolExtraMapThreshold");
        maxGasInjTime = memory.addVariable(2, "maxGasInjTime");
        slopeGasPress = memory.addVariable(2, "slopeGasPress");
        offsetGasPress = memory.addVariable(2, "offsetGasPress");
        scaleGasPress = memory.addVariable(2, "scaleGasPress");
        slopeMapPress = memory.addVariable(2, "slopeMapPress");
        offsetMapPress = memory.addVariable(2, "offsetMapPress");
        scaleMapPress = memory.addVariable(2, "scaleMapPress");
        rpmLow = memory.addVariable(2, "rpmLow");
        rpmHigh = memory.addVariable(2, "rpmHigh");
        activationTimeLow = memory.addVariable(2, "activationTimeLow");
        activationTimeMid = memory.addVariable(2, "activationTimeMid");
        activationTimeHigh = memory.addVariable(2, "activationTimeHigh");
        extraTimeLow = memory.addVariable(2, "extraTimeLow");
        extraTimeMid = memory.addVariable(2, "extraTimeMid");
        extraTimeHigh = memory.addVariable(2, "extraTimeHigh");
        changeoverFuelOverlappingCycles = memory.addVariable(2, "changeoverFuelOverlappingCycles");
        changeoverFuelDisableCycles = memory.addVariable(2, "changeoverFuelDisableCycles");
        petrolFuelPressureDropFactor = memory.addVariable(2, "petrolFuelPressureDropFactor");
        petrolFuelPressureDropCycles = memory.addVariable(2, "petrolFuelPressureDropCycles");
        maxEngineLoad = memory.addVariable(2, "maxEngineLoad");
        valvetronicLoadSourceType = memory.addVariable(2, "valvetronicLoadSourceType");
        map3dType = memory.addVariable(2, "map3dType");


        coldVagMaxTime = memory.addVariable(2, "coldVagMaxTime");
        coldVagMaxTemp = memory.addVariable(2, "coldVagMaxTemp");
        coldVagMaxRpm = memory.addVariable(2, "coldVagMaxRpm");
        changeInjOrderActivationRPM = memory.addVariable(2, "changeInjOrderActivationRPM");
        // injPetrolSequence exists only as an array: eight size-1 variables named
        // injPetrolSequence.0 to injPetrolSequence.7, with no numbered fields.
        injPetrolSequence = new VmVariable[8];
        for (int i=0; i<injPetrolSequence.length; i++)
            injPetrolSequence[i] = memory.addVariable(1, "injPetrolSequence."+String.valueOf(i));
        injPetrolAdvCycles = memory.addVariable(2, "injPetrolAdvCycles");

        // multiplierBuildIn is the third variable with size 32.
        multiplierBuildIn = memory.addVariable(32, "multiplierBuildIn");
        switchType = memory.addVariable(2, "switchType");
        switchColor = memory.addVariable(2, "switchColor");
        switchBrightness = memory.addVariable(2, "switchBrightness");
        switchFrequency = memory.addVariable(2, "switchFrequency");
        basInjrsWarmUpTime = memory.addVariable(2, "basInjrsWarmUpTime");
        // The four custLamdaType calls end the sequence. A setting appended after them leaves the
        // order of every earlier call unchanged.
        custLamdaTypeX0 = memory.addVariable(2, "custLamdaTypeX0");
        custLamdaTypeY0 = memory.addVariable(2, "custLamdaTypeY0");
        custLamdaTypeX1 = memory.addVariable(2, "custLamdaTypeX1");
        custLamdaTypeY1 = memory.addVariable(2, "custLamdaTypeY1");

    }

    /**
     * Holds the memory given to the constructor. It is public and not final; reassigning it later
     * does not change the VmVariable references already stored in the fields below.
     */
    public VmMemory memory;
    /**
     * These fields are declared after the constructor but set inside it. They are null until it
     * runs, and since none is final, any of them can be replaced later.
     */
    public VmVariable cylWorking, cylNumbers, injectorsType, injectionType, rpmDivisor,
    rpmSignalLevel, rpmSignalType, lambdaSensorType;
    public VmVariable minGasPress, workGasPress, pressSensorType, mapSensorType,
    tempGasSensorType, tempReducerSensorType, minReducerTemp, maxReducerTemp, minFirstRPM;
    public VmVariable changeoverTimeCold, changeoverTimeHot, changeoverTimePerCyl, hotTemp, maxRPM, maxLoad;
    public VmVariable gasPressErrorTime, minGasTemp, minRpm, gasLevelSensorType;
    public VmVariable diodeLimit1, diodeLimit2, diodeLimit3, diodeLimit4;
    public VmVariable switchLight, multiplier, injectorsWarmingUptime, gasPressCorrection, cutOffPress, cutOffBackTime,
    minGasInjectionTime, minPetrolInjectionTime, enrichmentLevel, enrichmentTime;
    public VmVariable additiveCorrection1, additiveCorrection2, additiveCorrection3, additiveCorrection4,
    additiveCorrection5, additiveCorrection6, additiveCorrection7, additiveCorrection8;
    public VmVariable multiplicativeCorrection1, multiplicativeCorrection2, multiplicativeCorrection3, multiplicativeCorrection4,
    multiplicativeCorrection5, multiplicativeCorrection6, multiplicativeCorrection7, multiplicativeCorrection8;
    public VmVariable idleInjectionTime, idleRpm, gasTempAutocalib, gasTempCorrection, accelerationEnrichment,
    reducerTempWork, reducerTempCorrection, mazdaRpm, mazdaMap, mazdaCorrection, emergEnrichLevel, emergEnrichTime,
    injectorCorrTime, injectorCorrLevel;
    public VmVariable startTestRpmTrigger, stopTestRpmTrigger, carWeight, carRefSpeed, carRefRpm, carTireSize,
    carTireWidth, carTireProfile, carWidth, carHeight,
    injOrder1, injOrder2, injOrder3, injOrder4, injOrder5, injOrder6, injOrder7, injOrder8, cutOffLeaningCycle,
    cutOffLeaningRange, scaleMultiplier, injSwap1, injSwap2, injSwap3, injSwap4, injSwap5, injSwap6, injSwap7, injSwap8;
    public VmVariable petrolExtraReducedGasTime, petrolExtraInjTime, injCustomOpenTime, injCustomPwm,
    petrolExtraActivationTime, longSwitchFunction, hotStartEnrichLevel, fuelPumpDelay,
    bitSettings1, bitSettings2, bitSettings3, bitSettings4, map3D;
    /**
     * These arrays are filled in the constructor, either from the numbered fields or by loops. If
     * a numbered field is replaced afterwards, the array still holds the original object.
     */
    public VmVariable [] diodeLimit, additiveCorrection, multiplicativeCorrection, injSwap, mapCols, mapRows;
    public VmVariable multiplierRef, autoAdapMaxChange, autoAdapPeriod, petrolExtraRpmThreshold, petrolExtraMapThreshold, maxGasInjTime, slopeGasPress, offsetGasPress, scaleGasPress,
    slopeMapPress, offsetMapPress, scaleMapPress, rpmLow, rpmHigh;
    public VmVariable activationTimeLow, activationTimeMid, activationTimeHigh, extraTimeLow, extraTimeMid, extraTimeHigh;
    public VmVariable changeoverFuelOverlappingCycles, changeoverFuelDisableCycles;
    public VmVariable petrolFuelPressureDropFactor, petrolFuelPressureDropCycles, maxEngineLoad, valvetronicLoadSourceType, map3dType;
    public VmVariable coldVagMaxTime, coldVagMaxTemp, coldVagMaxRpm, changeInjOrderActivationRPM;
    public VmVariable [] injPetrolSequence;
    public VmVariable injPetrolAdvCycles;
    public VmVariable multiplierBuildIn;
    public VmVariable switchType, switchColor, switchBrightness, switchFrequency;
    public VmVariable basInjrsWarmUpTime;
    public VmVariable custLamdaTypeX0, custLamdaTypeY0, custLamdaTypeX1, custLamdaTypeY1;

}
