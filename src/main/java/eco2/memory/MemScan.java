package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemScan {

    public MemScan(VmMemory pMemory) {
        memory = pMemory;
        memory.addHeader();

        pointer = memory.addVariable(2, "pointer");
        // 1000 petrol samples, then 1000 gas samples; one bit per cylinder
        buff = memory.addVariable(2000, "buff");
        // simulated multiplier x100 per calibration point
        multiplierSimulate = memory.addVariable(32, "multiplierSimulate");
    }

    public VmMemory memory;
    public VmVariable pointer;
    public VmVariable buff;
    public VmVariable multiplierSimulate;
}
