/*
 * Contract holding a single integer enabled level, settable and readable.
 */
package eco2;

public interface InterfaceEnabled {
	void setLevelEnabled(int level);
	int getLevelEnabled();
}
