/*
 * Maps the controller's identification block as a header followed by fixed-size fields in memory
 * order. The public fields give read access to the device, type, version, time stamps and the
 * 12-byte chip number. Field offsets come only from the order and sizes of the addVariable calls.
 */
package eco2.modules.tap;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemTapConfig {

  public VmMemory memory;
  public VmVariable structId;
  public VmVariable devId;
  public VmVariable compNr;
  public VmVariable devType;
  public VmVariable version;
  public VmVariable compTime;
  public VmVariable chipNumber;
  public VmVariable bootTime;
  public VmVariable firmTime;
  public VmVariable testTime;

  public MemTapConfig(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();
    
    structId = memory.addVariable(2, "structId");
    devId = memory.addVariable(1, "devId", true);
    compNr = memory.addVariable(1, "compNr", true);
    devType = memory.addVariable(2, "devType");
    // This 2-byte slot is mapped but not kept, so that version and every later field stay at their
    // right offsets.
    memory.addVariable(2, "notUse");
    version = memory.addVariable(4, "version");
    compTime = memory.addVariable(4, "compTime");
    chipNumber = memory.addVariable(12, "chipNumber");
    bootTime = memory.addVariable(4, "bootTime");
    firmTime = memory.addVariable(4, "firmTime");
    testTime = memory.addVariable(4, "testTime");
  }
}
