/*
 * Contract for two lambda channels: voltages, time-stamped oscilloscope samples, lean and rich
 * values, a run state, a colour per channel, and the components returned for them.
 */
package eco2;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JComponent;

public interface InterfaceLambda {
	void setLambda1(int voltage);
	int getLambda1();
	void setLambda2(int voltage);
	int getLambda2();
	void oscLambda1(int voltage, long timeStamp);
	void oscLambda2(int voltage, long timeStamp);
	void setLean(int voltage);
	int getLean();
	void setRich(int voltage);
	int getRich();
	void setRunState(int state);
	int getRunState();
	void setColorLambda1(Color color);
	Color getColorLambda1();
	void setColorLambda2(Color color);
	Color getColorLambda2();
	JComponent getLambda2Component();
	Component getLambdaComponent();
}
