/*
 * Contract for opening a window given the MainProgram instance.
 */
package eco2;

public interface InterfaceOpenWindow {
	void openWindow(MainProgram mp);
}
