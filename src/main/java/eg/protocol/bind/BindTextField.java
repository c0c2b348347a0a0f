/*
 * Keeps a Swing text field and a VM variable in step in both directions. Binding adds a change
 * listener that rewrites the text whenever the variable changes, and an action and focus listener
 * that parses the text on Enter or loss of focus and writes the result to the variable. Integer
 * mode shows the value scaled by scale/1000 with dotPos decimal digits. Hex mode shows it as
 * 0x-prefixed hexadecimal. Input that does not parse is dropped, and the field is redrawn from the
 * variable.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class BindTextField
{
	private VmVariable var;
	private JTextField textField;
	/**
	 * Only the first bind call has any effect, so listeners are never attached twice.
	 */
	private boolean isBind;
	
	private class ChangeListenerIntMode implements VmListenerChange
	{
		private int dotPos;
		private int scale;
		
		private ChangeListenerIntMode(int pDotPos, int pScale)
		{
			dotPos = pDotPos;
			scale = pScale;
		}
		
		public void changeListener(VmVariable pVar)
		{
			// The multiplication is done in long so it does not overflow. For example, value 5
			// with scale 1000 and dotPos 2 gives "5", which is padded to "005" and shown as
			// "0.05".
			int val = (int)(((long)pVar.getInt()*scale)/1000L);
			String s = String.valueOf(val);
			if (dotPos > 0)
			{
				if (val >= 0)
				{
					while (s.length() < dotPos+1)
						s = "0" + s;
				}
				else
				{
					// The sign is removed before padding and put back afterwards, so -5 shows as
					// "-0.05" rather than "0-.05".
					s = s.substring(1, s.length());
					while (s.length() < dotPos+1)
						s = "0" + s;
					s = "-" + s;
				}
				s = s.substring(0, s.length()-dotPos) + "." + s.substring(s.length()-dotPos, s.length()); 
			}
			textField.setText(s);
		}
	}
	
	private class ChangeListenerHexMode implements VmListenerChange
	{
		public void changeListener(VmVariable pVar)
		{
			textField.setText(String.format("0x%X", pVar.getInt()));
		}
	}
	
	private class ActionListenerIntMode implements ActionListener, FocusListener
	{
		private int dotPos;
		private int scale;
		
		private ActionListenerIntMode(int pDotPos, int pScale)
		{
			dotPos = pDotPos;
			scale = pScale;
		}
		
		public void actionPerformed(ActionEvent ae)
		{
			// A comma is accepted as the decimal separator.
			String strVal = textField.getText().replace(",", ".");
			int textDotPos = strVal.lastIndexOf(".");
			int textLen = strVal.length();
			int val = 0;
			if (textDotPos > -1)
			{
				// Fraction digits beyond dotPos are cut off, not rounded: with dotPos 2, "1.239"
				// becomes "1.23".
				int newLen = textDotPos+dotPos+1;
				if (newLen < textLen)
				{
					strVal = strVal.substring(0, newLen);
				}
			}
			if (dotPos > 0)
			{
				int addNum = 0;
				if (textDotPos == -1)
				{
					addNum = dotPos;
				}
				else
				{
					// This pads missing fraction digits. With dotPos 2, "1.5" gives 3+0-3... that
					// is, 1+2+1-3 = 1, so it becomes "1.50" and then 150; "7" with no dot becomes
					// "700". After truncation the result is negative, so nothing is added.
					addNum = textDotPos+dotPos+1-textLen;
				}
				for (int i = 0; i < addNum; i++)
				{
					strVal += "0";
				}
			}
			strVal = strVal.replace(".", "");
			if (strVal.length() == 0)
				strVal = "0";
			try
			{
				val = Integer.decode(strVal.replaceFirst("^([-+]?)0+(?=\\d)", "$1")); // bez zer wiodacych (nie osemkowo)
			}
			catch (Exception e)
			{
				// On a parse failure the typed text is replaced by the variable's current value.
				new ChangeListenerIntMode(dotPos, scale).changeListener(var);
				return;
			}
			// This inverts the display scaling, truncating toward zero: with scale 500, an entry
			// of 10 stores 20.
			val = (int)(((long)val*1000L)/scale);
			var.setInt(val, true);
			var.write();
		}
		
		public void focusLost(FocusEvent fe)
		{
			// Losing focus commits the text just as Enter does. The event argument is not used.
			actionPerformed(null);
		}
		
		public void focusGained(FocusEvent fe) {}
	}
	
	private class ActionListenerHexMode implements ActionListener, FocusListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			int val = 0;
			try
			{
				val = Integer.decode(textField.getText());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				new ChangeListenerHexMode().changeListener(var);
				return;
			}
			var.setInt(val, true);
			var.write();
		}
		
		public void focusLost(FocusEvent fe)
		{
			actionPerformed(null);
		}
		
		public void focusGained(FocusEvent fe) {}
	}
	
	public BindTextField(JTextField pTextField, VmVariable pVar)
	{
		textField = pTextField;
		var = pVar;
		isBind = false;
	}
	
	public void bindInt()
	{
		// With scale 1000 and no decimal digits, the raw value is shown unchanged.
		bindInt(0, 1000);
	}
	
	public void bindInt(int pDotPos)
	{
		bindInt(pDotPos, 1000);
	}
	
	public void bindInt(int pDotPos, int pScale)
	{
		if (!isBind)
		{
			isBind = true;
			ChangeListenerIntMode changeListener = new ChangeListenerIntMode(pDotPos, pScale);
			var.addChangeListener(changeListener);
			// Draws the current value at once, instead of waiting for the first change.
			changeListener.changeListener(var);
			ActionListenerIntMode listener = new ActionListenerIntMode(pDotPos, pScale);
			textField.addActionListener(listener);
			textField.addFocusListener(listener);
		}
	}
	
	public void bindHex()
	{
		if (!isBind)
		{
			isBind = true;
			var.addChangeListener(new ChangeListenerHexMode(), true);
			ActionListenerHexMode listener = new ActionListenerHexMode();
			textField.addActionListener(listener);
			textField.addFocusListener(listener);
		}
	}
}
