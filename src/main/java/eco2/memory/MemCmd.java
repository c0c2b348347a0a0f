/*
 * Registers a header and one size-2 "command" variable on a VmMemory, then writes integer command
 * codes into it, either directly through sendCommand or from bound Swing buttons.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class MemCmd {

  public VmMemory memory;
  public VmVariable command;

  public MemCmd(VmMemory pMemory) {
    memory = pMemory;
    memory.addHeader();
    command = memory.addVariable(2, "command");
  }

  public void sendCommand(int pCommand) {
    command.setByte(pCommand, 0, true);
    command.write();
  }

  /**
   * Null buttons are skipped, and each call adds another listener, so binding one button twice
   * sends its code twice per click.
   */
  public void bindButtonToCommand(AbstractButton pButton, int pCommand) {
    if (pButton != null) {
      pButton.addActionListener(new ButtonListener(pCommand));
    }
  }

  private class ButtonListener implements ActionListener {

    private int cmd;

    ButtonListener(int pCommand) {
      cmd = pCommand;
    }


    public void actionPerformed(ActionEvent ae) {
      sendCommand(cmd);
    }

  }
}
