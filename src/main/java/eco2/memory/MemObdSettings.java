/*
 * Registers OBD correction and connection settings on a VmMemory after a header, then groups the
 * four ECU address/PID pairs and the eight DTC slots into arrays for indexed access. Most
 * variables are size 2; only the ECU addresses, the ECU PIDs and parameters are size 4.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemObdSettings {

  public VmMemory memory;

  public VmVariable neutralPointBank1;
  public VmVariable neutralPointBank2;
  public VmVariable neutralPointIdleBank1;
  public VmVariable neutralPointIdleBank2;
  public VmVariable maxCorrectionBank1;
  public VmVariable maxCorrectionBank2;
  public VmVariable maxCorrectionIdleBank1;
  public VmVariable maxCorrectionIdleBank2;
  public VmVariable idleRpm;
  public VmVariable banks;
  public VmVariable corrType;
  public VmVariable protocol;

  //ecu addr
  public VmVariable ecuIndex;
  public VmVariable ecuAddress1;
  public VmVariable ecuPids1;
  public VmVariable ecuAddress2;
  public VmVariable ecuPids2;
  public VmVariable ecuAddress3;
  public VmVariable ecuPids3;
  public VmVariable ecuAddress4;
  public VmVariable ecuPids4;
  /**
   * ecuAddress[i] and ecuPids[i] belong to the same pair i+1, for indices 0 to 3.
   */
  public VmVariable ecuAddress[];
  public VmVariable ecuPids[];
  
  public VmVariable connectionType;


  public VmVariable parameters;
  public VmVariable bitSettings;

  public VmVariable obdDtc1;
  public VmVariable obdDtc2;
  public VmVariable obdDtc3;
  public VmVariable obdDtc4;
  public VmVariable obdDtc5;
  public VmVariable obdDtc6;
  public VmVariable obdDtc7;
  public VmVariable obdDtc8;
  public VmVariable maxDtcDel;
  public VmVariable counterDtcDel;
  /**
   * The table has 8 entries, with obdDtc1 at index 0. maxDtcDel and counterDtcDel follow obdDtc8
   * in the sequence but are not in the table.
   */
  public VmVariable[] obdDtcTable;

  public MemObdSettings(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();
    // The first twelve settings, from neutralPointBank1 to protocol, are each size 2, 24 in total.
    neutralPointBank1 = memory.addVariable(2, "neutralPointBank1");
    neutralPointBank2 = memory.addVariable(2, "neutralPointBank2");
    neutralPointIdleBank1 = memory.addVariable(2, "neutralPointIdleBank1");
    neutralPointIdleBank2 = memory.addVariable(2, "neutralPointIdleBank2");
    maxCorrectionBank1 = memory.addVariable(2, "maxCorrectionBank1");
    maxCorrectionBank2 = memory.addVariable(2, "maxCorrectionBank2");
    maxCorrectionIdleBank1 = memory.addVariable(2, "maxCorrectionIdleBank1");
    maxCorrectionIdleBank2 = memory.addVariable(2, "maxCorrectionIdleBank2");
    idleRpm = memory.addVariable(2, "idleRpm");
    banks = memory.addVariable(2, "banks");
    corrType = memory.addVariable(2, "corrType");
    protocol = memory.addVariable(2, "protocol");

    // Addresses and PIDs alternate: ecuAddress1, ecuPids1, ecuAddress2, and so on. The four pairs
    // of 4+4 take 32, followed by ecuIndex with 2.
    ecuAddress1 = memory.addVariable(4, "ecuAddress1");
    ecuPids1 = memory.addVariable(4, "ecuPids1");
    ecuAddress2 = memory.addVariable(4, "ecuAddress2");
    ecuPids2 = memory.addVariable(4, "ecuPids2");
    ecuAddress3 = memory.addVariable(4, "ecuAddress3");
    ecuPids3 = memory.addVariable(4, "ecuPids3");
    ecuAddress4 = memory.addVariable(4, "ecuAddress4");
    ecuPids4 = memory.addVariable(4, "ecuPids4");
    ecuIndex = memory.addVariable(2, "ecuIndex");
    // These arrays are built after the eight variables are assigned, so they hold the registered
    // variables and not null.
    ecuAddress = new VmVariable[]{ecuAddress1, ecuAddress2, ecuAddress3, ecuAddress4};
    ecuPids = new VmVariable[]{ecuPids1, ecuPids2, ecuPids3, ecuPids4};
    
    // connectionType, parameters (size 4) and bitSettings sit between ecuIndex and the DTC slots.
    connectionType = memory.addVariable(2, "connectionType");

    parameters = memory.addVariable(4, "parameters");
    bitSettings = memory.addVariable(2, "bitSettings");

    obdDtc1 = memory.addVariable(2, "obdDtc1");
    obdDtc2 = memory.addVariable(2, "obdDtc2");
    obdDtc3 = memory.addVariable(2, "obdDtc3");
    obdDtc4 = memory.addVariable(2, "obdDtc4");
    obdDtc5 = memory.addVariable(2, "obdDtc5");
    obdDtc6 = memory.addVariable(2, "obdDtc6");
    obdDtc7 = memory.addVariable(2, "obdDtc7");
    obdDtc8 = memory.addVariable(2, "obdDtc8");
    maxDtcDel = memory.addVariable(2, "maxDtcDel");
    counterDtcDel = memory.addVariable(2, "counterDtcDel");
    obdDtcTable = new VmVariable[]{obdDtc1, obdDtc2, obdDtc3, obdDtc4, obdDtc5, obdDtc6, obdDtc7, obdDtc8};
  }
}
