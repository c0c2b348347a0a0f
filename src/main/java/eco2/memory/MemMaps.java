/*
 * Registers fuel maps on a VmMemory after a header. For petrol and then for gas it adds a point
 * count followed by Const.MAP_SECTORS_NUM sectors of size 64. Three size-174 test maps follow,
 * then 32 time/pressure pairs for petrol and 32 for gas.
 */
package eco2.memory;

import eco2.Const;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemMaps {

  public VmMemory memory;

  public VmVariable petrolPoints;
  public VmVariable petrolMap[];
  public VmVariable gasPoints;
  public VmVariable gasMap[];

  public VmVariable testMap1;
  public VmVariable testMap2;
  public VmVariable testMap3;

  public VmVariable petrolMapTime[];
  public VmVariable petrolMapPress[];
  public VmVariable gasMapTime[];
  public VmVariable gasMapPress[];

  public MemMaps(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();
    petrolPoints = memory.addVariable(2, "petrolPoints");
    petrolMap = new VmVariable[Const.MAP_SECTORS_NUM];
    for (int index = 0; index < petrolMap.length; index++) {
      petrolMap[index] = memory.addVariable(64, "petrolSector." + index);
    }

    gasPoints = memory.addVariable(2, "gasPoints");
    gasMap = new VmVariable[Const.MAP_SECTORS_NUM];
    for (int index = 0; index < gasMap.length; index++) {
      gasMap[index] = memory.addVariable(64, "gasSector." + index);
    }
    testMap1 = memory.addVariable(174, "testMap1");
    testMap2 = memory.addVariable(174, "testMap2");
    testMap3 = memory.addVariable(174, "testMap3");

    petrolMapTime = new VmVariable[32];
    // The press array takes its length from the time array, so changing the 32 keeps both the same
    // length.
    petrolMapPress = new VmVariable[petrolMapTime.length];
    // Time and press for one index are registered back to back: petrolMapTime.0, petrolMapPress.0,
    // petrolMapTime.1, and so on. The 32 pairs of 2+2 take 128 in total.
    for (int index = 0; index < petrolMapTime.length; index++) {
      petrolMapTime[index] = memory.addVariable(2, "petrolMapTime." + index);
      petrolMapPress[index] = memory.addVariable(2, "petrolMapPress." + index);
    }
    gasMapTime = new VmVariable[32];
    gasMapPress = new VmVariable[gasMapTime.length];
    for (int index = 0; index < gasMapTime.length; index++) {
      gasMapTime[index] = memory.addVariable(2, "gasMapTime." + index);
      gasMapPress[index] = memory.addVariable(2, "gasMapPress." + index);
    }
  }
}
