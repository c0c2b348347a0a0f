/*
 * Creates the five tap memory blocks on the protocol, each a 0x10000 region at its own base.
 */
package eco2.modules.tap;

import eg.protocol.EgProtocol;

public class MemoryTap {

	public MemTapConfig tapConfig;
	public MemTapReadings tapReadings;
	public MemTapSettings tapSettings;
	public MemTapCmd tapCmd;
	public MemTapDebug tapDebug;

	public MemoryTap(EgProtocol pEg) {
		// The bases step by 0x10000, equal to each size, so the regions lie back to back.
		tapConfig = new MemTapConfig(pEg.addMemory(0x4010000, 0x10000));
		tapReadings = new MemTapReadings(pEg.addMemory(0x4020000, 0x10000));
		tapSettings = new MemTapSettings(pEg.addMemory(0x4030000, 0x10000));
		tapCmd = new MemTapCmd(pEg.addMemory(0x4040000, 0x10000));
		tapDebug = new MemTapDebug(pEg.addMemory(0x4050000, 0x10000));
	}
}
