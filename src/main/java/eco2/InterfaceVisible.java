/*
 * Contract holding a single integer visibility level, settable and readable.
 */
package eco2;

public interface InterfaceVisible {
	void setLevelVisible(int level);
	int getLevelVisible();
}
