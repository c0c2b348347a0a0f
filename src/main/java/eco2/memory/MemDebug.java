/*
 * Registers a header and then thirty size-2 variables named stack_0 to stack_29 on a VmMemory, in
 * index order, and keeps each one in its own public field.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemDebug {

  public VmMemory memory;

  /**
   * These are separate fields rather than an array, so code that walks them must name each one.
   * stack_N is the variable registered at position N, counting from 0, after the header.
   */
  public VmVariable stack_0;
  public VmVariable stack_1;
  public VmVariable stack_2;
  public VmVariable stack_3;
  public VmVariable stack_4;
  public VmVariable stack_5;
  public VmVariable stack_6;
  public VmVariable stack_7;
  public VmVariable stack_8;
  public VmVariable stack_9;
  public VmVariable stack_10;
  public VmVariable stack_11;
  public VmVariable stack_12;
  public VmVariable stack_13;
  public VmVariable stack_14;
  public VmVariable stack_15;
  public VmVariable stack_16;
  public VmVariable stack_17;
  public VmVariable stack_18;
  public VmVariable stack_19;
  public VmVariable stack_20;
  public VmVariable stack_21;
  public VmVariable stack_22;
  public VmVariable stack_23;
  public VmVariable stack_24;
  public VmVariable stack_25;
  public VmVariable stack_26;
  public VmVariable stack_27;
  public VmVariable stack_28;
  public VmVariable stack_29;

  /**
   * Thirty variables of size 2 give 60 in total. Adding a slot means adding both a field and a
   * call at the matching place in the sequence, since the registration order is the layout.
   */
  public MemDebug(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();

    stack_0 = memory.addVariable(2, "stack_0");
    stack_1 = memory.addVariable(2, "stack_1");
    stack_2 = memory.addVariable(2, "stack_2");
    stack_3 = memory.addVariable(2, "stack_3");
    stack_4 = memory.addVariable(2, "stack_4");
    stack_5 = memory.addVariable(2, "stack_5");
    stack_6 = memory.addVariable(2, "stack_6");
    stack_7 = memory.addVariable(2, "stack_7");
    stack_8 = memory.addVariable(2, "stack_8");
    stack_9 = memory.addVariable(2, "stack_9");
    stack_10 = memory.addVariable(2, "stack_10");
    stack_11 = memory.addVariable(2, "stack_11");
    stack_12 = memory.addVariable(2, "stack_12");
    stack_13 = memory.addVariable(2, "stack_13");
    stack_14 = memory.addVariable(2, "stack_14");
    stack_15 = memory.addVariable(2, "stack_15");
    stack_16 = memory.addVariable(2, "stack_16");
    stack_17 = memory.addVariable(2, "stack_17");
    stack_18 = memory.addVariable(2, "stack_18");
    stack_19 = memory.addVariable(2, "stack_19");
    stack_20 = memory.addVariable(2, "stack_20");
    stack_21 = memory.addVariable(2, "stack_21");
    stack_22 = memory.addVariable(2, "stack_22");
    stack_23 = memory.addVariable(2, "stack_23");
    stack_24 = memory.addVariable(2, "stack_24");
    stack_25 = memory.addVariable(2, "stack_25");
    stack_26 = memory.addVariable(2, "stack_26");
    stack_27 = memory.addVariable(2, "stack_27");
    stack_28 = memory.addVariable(2, "stack_28");
    stack_29 = memory.addVariable(2, "stack_29");
  }
}
