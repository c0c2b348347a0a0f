/*
 * Contract for a component that takes and returns an array of levels.
 */
package eco2;

public interface InterfaceAvailable {
	void setLevelAvailable(int[] levels);
	int[] getLevelAvailable();
}
