/*
 * Maps the command block in controller memory as a header followed by three 4-byte variables. A
 * command is sent by storing its code in cmd and writing that variable. bindButtonToCommand lets a
 * button send a fixed code on each action event.
 */
package eco2.modules.tap;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class MemTapCmd {

  public VmMemory memory;
  public VmVariable cmd;
  public VmVariable arg1;
  public VmVariable arg2;

  public MemTapCmd(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();
    
    cmd = memory.addVariable(4, "cmd");
    arg1 = memory.addVariable(4, "arg1");
    arg2 = memory.addVariable(4, "arg2");
  }

  /**
   * arg1 and arg2 are left as they are, so a command that needs arguments relies on the caller
   * having set them through the public fields first.
   */
  public void sendCommand(int pCommand) {
    cmd.setByte(pCommand, 0, true);
    cmd.write();
  }

  public void bindButtonToCommand(AbstractButton pButton, int pCommand) {
    if (pButton != null) {
      pButton.addActionListener(new ButtonListener(pCommand));
    }
  }
  
  private class ButtonListener implements ActionListener{
    private int cmd;

    ButtonListener(int pCommand) {
      cmd = pCommand;
    }
    
    public void actionPerformed(ActionEvent ae) {
      sendCommand(cmd);
    }    
  }
}
