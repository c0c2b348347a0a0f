/*
 * Lays out a configuration block on a VmMemory by registering a header and then named variables in
 * a fixed order. Unnamed addVariable calls, which the code labels as spaces, sit between some
 * groups. Each public field keeps the VmVariable returned for its name, so callers reach that item
 * directly. The call order and sizes are the layout, so inserting, removing or resizing any call
 * changes the position of every later variable in the sequence.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemConfig {

  public VmMemory memory;

  //settings
  public VmVariable prodId;
  public VmVariable compId;
  public VmVariable allWorkingTime;
  public VmVariable gasWorkingTime;
  public VmVariable serviceTime;
  public VmVariable lastModifyTime;
  public VmVariable lastPCIdNumber;
  public VmVariable ecuVersion;
  public VmVariable firmwareVersion;
  public VmVariable serialNumber;
  public VmVariable lastMode;
  public VmVariable maxTemp1;
  public VmVariable maxTemp2;
  public VmVariable eepromKey;

  //main
  public VmVariable gasStartCounter;
  public VmVariable gasStartMax;
  public VmVariable timeToLock;
  public VmVariable filterWorkingTime;
  public VmVariable injectorWorkingTimeS;
  public VmVariable injectorCycles;
  public VmVariable firmFeatures;
  public VmVariable softType;
  public VmVariable softTypeProtection;
  public VmVariable bitConfig;
  public VmVariable timeToAutoadaptation;
  public VmVariable rconRegState;
  public VmVariable autoAdaptFastTime;
  public VmVariable password;

  public VmVariable errors;
  public VmVariable nozzles;
  public VmVariable mileage;
  public VmVariable carModel;
  public VmVariable carVin;
  public VmVariable carEngine;
  public VmVariable owner;
  public VmVariable autoservice;
  public VmVariable contact;

  public VmVariable assemblyDateYear;
  public VmVariable assemblyDateMonth;
  public VmVariable assemblyDateDay;
  
  public VmVariable creditDateYear;
  public VmVariable creditDateMonth;
  public VmVariable creditDateDay;
  public VmVariable warrantyMonths;
  public VmVariable other;

  public VmVariable freezeFrames[];

  public MemConfig(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();

    //settings
    prodId = memory.addVariable(2, "prodId");
    compId = memory.addVariable(2, "compId");
    allWorkingTime = memory.addVariable(4, "allWorkingTime");
    gasWorkingTime = memory.addVariable(4, "gasWorkingTime");
    serviceTime = memory.addVariable(4, "serviceTime");
    lastModifyTime = memory.addVariable(4, "lastModifyTime");
    lastPCIdNumber = memory.addVariable(4, "lastPCIdNumber");
    ecuVersion = memory.addVariable(2, "ecuVersion");
    firmwareVersion = memory.addVariable(2, "firmwareVersion");
    serialNumber = memory.addVariable(4, "serialNumber");
    lastMode = memory.addVariable(2, "lastMode");
    maxTemp1 = memory.addVariable(2, "maxTemp1");
    maxTemp2 = memory.addVariable(2, "maxTemp2");
    eepromKey = memory.addVariable(2, "eepromKey");
    //main
    gasStartCounter = memory.addVariable(2, "gasStartCounter");
    gasStartMax = memory.addVariable(2, "gasStartMax");
    timeToLock = memory.addVariable(4, "timeToLock");
    filterWorkingTime = memory.addVariable(4, "filterWorkingTime");
    injectorWorkingTimeS = memory.addVariable(4, "injectorWorkingTimeS");
    injectorCycles = memory.addVariable(4, "injectorCycles");
    firmFeatures = memory.addVariable(8, "firmFeatures");
    softType = memory.addVariable(2, "softType");
    softTypeProtection = memory.addVariable(2, "softTypeProtection");
    bitConfig = memory.addVariable(2, "bitConfig");
    timeToAutoadaptation = memory.addVariable(2, "timeToAutoadaptation");
    rconRegState = memory.addVariable(2, "rconRegState");
    autoAdaptFastTime = memory.addVariable(2, "autoAdaptFastTime");

    // This slot gets no field; it only occupies space so that password comes after it in the
    // sequence.
    memory.addVariable(12); // spaces

    password = memory.addVariable(8, "password");

    errors = memory.addVariable(16, "errors");
    nozzles = memory.addVariable(8, "nozzles");
    mileage = memory.addVariable(8, "mileage");
    // Six 32-size fields follow in a row, 192 in total, from carModel to contact.
    carModel = memory.addVariable(32, "carModel");
    carVin = memory.addVariable(32, "carVin");
    carEngine = memory.addVariable(32, "carEngine");
    owner = memory.addVariable(32, "owner");
    autoservice = memory.addVariable(32, "autoservice");
    contact = memory.addVariable(32, "contact");
    assemblyDateYear = memory.addVariable(2, "assemblyDateYear");
    assemblyDateMonth = memory.addVariable(2, "assemblyDateMonth");
    assemblyDateDay = memory.addVariable(2, "assemblyDateDay");
    
    // Each date block is padded to 32: three size-2 fields (6) plus this 26. The credit date block
    // repeats the pattern, and warrantyMonths (2) plus the 30 below also make 32.
    memory.addVariable(26);
    
    creditDateYear = memory.addVariable(2, "creditDateYear");
    creditDateMonth = memory.addVariable(2, "creditDateMonth");
    creditDateDay = memory.addVariable(2, "creditDateDay");
    
    memory.addVariable(26);
    
    warrantyMonths = memory.addVariable(2, "warrantyMonths");
    
    memory.addVariable(30); //space

    other = memory.addVariable(128, "other");

    // There are sixteen frames of size 28, 448 in total. Array index N holds the variable named
    // "freezeFrame.N", from 0 to 15.
    freezeFrames = new VmVariable[16];
    for (int index = 0; index < freezeFrames.length; index++) {
      freezeFrames[index] = memory.addVariable(28, "freezeFrame." + index);
    }

  }
}
