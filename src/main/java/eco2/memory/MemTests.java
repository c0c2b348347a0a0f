/*
 * Registers 30 test points on one VmMemory after its header, each as a size-2 rpm followed by a
 * size-4 timeStamp, named by index as in "0: rpm".
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemTests {

    public MemTests(VmMemory pMemory) {
        memory = pMemory;
        memory.addHeader();

        for (int i = 0; i < TEST_POINTS; i++) {
            String s = String.valueOf(i);
            rpm[i] = memory.addVariable(2, s + ": rpm", true);
            timeStamp[i] = memory.addVariable(4, s + ": timeStamp", true);
        }
    }
    
    public static final int TEST_POINTS=30;
    public VmMemory memory;
    public final VmVariable rpm[]=new VmVariable[TEST_POINTS];
    public final VmVariable timeStamp[]=new VmVariable[TEST_POINTS];

}
