/*
 * Contract holding a single integer switch state, settable and readable.
 */
package eco2;

public interface InterfaceSwitch {
	void setSwitchState(int state);
	int getSwitchState();
}
