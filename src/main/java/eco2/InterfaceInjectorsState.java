/*
 * Contract holding two integer states, one for the emulator and one for the test.
 */
package eco2;

public interface InterfaceInjectorsState {
	void setStateEmulator(int state);
	int getStateEmulator();
	void setStateTest(int state);
	int getStateTest();
}
