/*
 * Declares, in a fixed order, the variables that make up one readings block of a VmMemory. The
 * constructor adds a header to the given memory, registers each variable by size and name, and
 * keeps the returned handles in public fields for other code to read. The eight petrol and eight
 * gas time variables are also gathered into two arrays so they can be reached by index in a loop.
 * Each construction calls addHeader and every addVariable again on the memory it is given.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemReadings {

    /**
     * The registration order is the sequence the memory receives. There are 23 two-unit variables
     * from mode to injTestState (46), sixteen timing variables (32), five from petrolMapChange to
     * flags1 (10), errors (16) and four more (8), for 112 in all after the header. Inserting,
     * removing or resizing one call shifts that running total for every call that follows it.
     */
    public MemReadings(VmMemory pMemory) {
        memory = pMemory;
        // The header goes in before any variable, so every addVariable call below comes after it
        // on the same memory.
        memory.addHeader();

        mode = memory.addVariable(2, "mode");
        conditions1 = memory.addVariable(2, "conditions1");
        conditions2 = memory.addVariable(2, "conditions2");
        conditions3 = memory.addVariable(2, "conditions3");
        conditions4 = memory.addVariable(2, "conditions4");
        rpm = memory.addVariable(2, "rpm");
        rpmBitState = memory.addVariable(2, "rpmBitState");
        calBitState = memory.addVariable(2, "calBitState");
        calProgress = memory.addVariable(2, "calProgress");
        testStatus = memory.addVariable(2, "testStatus");
        testProgress = memory.addVariable(2, "testProgress");
        tempReducer = memory.addVariable(2, "tempReducer");
        tempGas = memory.addVariable(2, "tempGas");
        pressGas = memory.addVariable(2, "pressGas");
        pressMap = memory.addVariable(2, "pressMap");
        voltage = memory.addVariable(2, "voltage");
        lambda1 = memory.addVariable(2, "lambda1");
        lambda2 = memory.addVariable(2, "lambda2");
        engineLoad = memory.addVariable(2, "engineLoad");
        gasLevel = memory.addVariable(2, "gasLevel");
        switchState = memory.addVariable(2, "switchState");
        injEmuState = memory.addVariable(2, "injEmuState");
        injTestState = memory.addVariable(2, "injTestState");

        petrolTime1 = memory.addVariable(2, "petrolTime1");
        petrolTime2 = memory.addVariable(2, "petrolTime2");
        petrolTime3 = memory.addVariable(2, "petrolTime3");
        petrolTime4 = memory.addVariable(2, "petrolTime4");
        petrolTime5 = memory.addVariable(2, "petrolTime5");
        petrolTime6 = memory.addVariable(2, "petrolTime6");
        petrolTime7 = memory.addVariable(2, "petrolTime7");
        petrolTime8 = memory.addVariable(2, "petrolTime8");
        // Built only after all eight petrolTime calls, so petrolTime[0] is petrolTime1 and
        // petrolTime[7] is petrolTime8, the same objects the single fields hold.
        petrolTime = new VmVariable[]{petrolTime1, petrolTime2, petrolTime3, petrolTime4,
            petrolTime5, petrolTime6, petrolTime7, petrolTime8};
        gasTime1 = memory.addVariable(2, "gasTime1");
        gasTime2 = memory.addVariable(2, "gasTime2");
        gasTime3 = memory.addVariable(2, "gasTime3");
        gasTime4 = memory.addVariable(2, "gasTime4");
        gasTime5 = memory.addVariable(2, "gasTime5");
        gasTime6 = memory.addVariable(2, "gasTime6");
        gasTime7 = memory.addVariable(2, "gasTime7");
        gasTime8 = memory.addVariable(2, "gasTime8");
        // Same pattern for gas: gasTime[i] is the field gasTime(i+1), for i from 0 to 7.
        gasTime = new VmVariable[]{gasTime1, gasTime2, gasTime3, gasTime4,
            gasTime5, gasTime6, gasTime7, gasTime8};

        petrolMapChange = memory.addVariable(2, "petrolMapChange");
        gasMapChange = memory.addVariable(2, "gasMapChange");
        petrolMapCounter = memory.addVariable(2, "petrolMapCounter");
        gasMapCounter = memory.addVariable(2, "gasMapCounter");
        flags1 = memory.addVariable(2, "flags1");
        errors = memory.addVariable(16, "errors"); // one byte per error slot, as MemConfig.errors / freezeFrames
        extraPetrolAddTime = memory.addVariable(2, "extraPetrolAddTime");
        extraPetrolTimeToGas = memory.addVariable(2, "extraPetrolTimeToGas");
        obdCorrBank1 = memory.addVariable(2, "obdCorrBank1");
        obdCorrBank2 = memory.addVariable(2, "obdCorrBank2");
    }

    /**
     * The memory passed to the constructor; every VmVariable below was returned by its
     * addVariable.
     */
    public VmMemory memory;
    public VmVariable mode;
    public VmVariable conditions1;
    public VmVariable conditions2;
    public VmVariable conditions3;
    public VmVariable conditions4;
    public VmVariable rpm;
    public VmVariable rpmBitState;
    public VmVariable calBitState;
    public VmVariable calProgress;
    public VmVariable testStatus;
    public VmVariable testProgress;
    public VmVariable tempReducer;
    public VmVariable tempGas;
    public VmVariable pressGas;
    public VmVariable pressMap;
    public VmVariable voltage;
    public VmVariable lambda1;
    public VmVariable lambda2;
    public VmVariable engineLoad;
    public VmVariable gasLevel;
    public VmVariable switchState;
    public VmVariable injEmuState;
    public VmVariable injTestState;
    public VmVariable petrolTime1, petrolTime2, petrolTime3, petrolTime4, petrolTime5, petrolTime6, petrolTime7, petrolTime8;
    public VmVariable gasTime1, gasTime2, gasTime3, gasTime4, gasTime5, gasTime6, gasTime7, gasTime8;
    /**
     * The arrays and the numbered fields refer to the same VmVariable objects, so reading through
     * either reaches the same variable.
     */
    public VmVariable[] petrolTime;
    public VmVariable[] gasTime;
    public VmVariable petrolMapChange;
    public VmVariable gasMapChange;
    public VmVariable petrolMapCounter;
    public VmVariable gasMapCounter;
    public VmVariable flags1;
    public VmVariable errors;
    public VmVariable extraPetrolAddTime;
    public VmVariable extraPetrolTimeToGas;
    public VmVariable obdCorrBank1;
    public VmVariable obdCorrBank2;
}
