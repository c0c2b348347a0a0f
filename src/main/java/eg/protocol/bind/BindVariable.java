/*
 * When the wrapped variable changes, every variable passed to addBindChange has its own change
 * listeners run, with the argument -1.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

public class BindVariable
{
	private class BindChangeListener implements VmListenerChange
	{
		private VmVariable variable;
		
		BindChangeListener(VmVariable pVar)
		{
			variable = pVar;
		}
		
		public void changeListener(VmVariable pVar)
		{
			variable.runChangeListeners(-1);
		}
	}
	
	private VmVariable var;
	
	public BindVariable(VmVariable pVar)
	{
		var = pVar;
	}
	
	public void addBindChange(VmVariable pVar)
	{
		var.addChangeListener(new BindChangeListener(pVar));
	}
}
