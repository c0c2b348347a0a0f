/*
 * Builds the device memory map on one EgProtocol and wraps each address block in its typed class.
 * It also offers commands that wipe the petrol or gas map, both on the device and in the local map
 * variables.
 */
package eco2.memory;

import eg.elm.ElmCommunicator;
import eg.elm.memory.ElmObdMemory;
import eg.elm.memory.ElmSettingsMemory;
import eg.protocol.EgProtocol;

public class Memory {

    public Memory(EgProtocol pEg) {
        // Most blocks start where the previous start plus size ends: for example, 0x03020000 +
        // 0x1000 = 0x03021000 for obdReadings, and 0x03021000 + 0xF000 = 0x03030000 for settings.
        config = new MemConfig(pEg.addMemory(0x03010000, 0x00010000));
        readings = new MemReadings(pEg.addMemory(0x03020000, 0x00001000));
        obdReadings = new MemObdReadings(pEg.addMemory(0x03021000, 0x0000F000));
        settings = new MemSettings(pEg.addMemory(0x03030000, 0x00001000));
        obdSettings = new MemObdSettings(pEg.addMemory(0x03031000, 0x0000F000));
        cmd = new MemCmd(pEg.addMemory(0x03040000, 0x00001000));
        obdCmd = new MemObdCmd(pEg.addMemory(0x03041000, 0x0000F000));
        debug = new MemDebug(pEg.addMemory(0x03050000, 0x00001000));
        scan = new MemScan(pEg.addMemory(0x03060000, 0x00010000));
        maps = new MemMaps(pEg.addMemory(0x03080000, 0x00010000));
        // The ELM memories come from static getters of ElmCommunicator, not from pEg.
        elmReadings=ElmCommunicator.getObdMemory();
        elmSettings=ElmCommunicator.getSettingsMemory();
    }

    public MemConfig config;
    public MemReadings readings;
    public MemObdReadings obdReadings;
    public MemSettings settings;
    public MemObdSettings obdSettings;
    public MemCmd cmd;
    public MemObdCmd obdCmd;
    public MemDebug debug;
    public MemScan scan;
    public MemMaps maps;
    public ElmObdMemory elmReadings;
    public ElmSettingsMemory elmSettings;
    
    public void erasePetrolMap(){
        // bit 2 of bitSettings1 set: the petrol map is kept
        if (!settings.bitSettings1.getBit(2)){
            // The erase command goes to the device first, and the local map values are cleared
            // after it.
            cmd.sendCommand(4);
            for (int i=0; i<maps.petrolMap.length; i++)
                maps.petrolMap[i].clear(true);
            // petrolMapPress is indexed up to the length of petrolMapTime, so it must be at least
            // as long.
            for (int i=0; i<maps.petrolMapTime.length; i++){
                maps.petrolMapTime[i].setInt(0,true);
                maps.petrolMapPress[i].setInt(0,true);
            }
        }
    }
    public void eraseGasMap() {
        // Unlike the petrol map, the gas map is cleared without checking any bit.
        cmd.sendCommand(5);
        for (int i = 0; i < maps.gasMap.length; i++)
            maps.gasMap[i].clear(true);
        for (int i = 0; i < maps.gasMapTime.length; i++) {
            maps.gasMapTime[i].setInt(0, true);
            maps.gasMapPress[i].setInt(0, true);
        }
    }
    
}
