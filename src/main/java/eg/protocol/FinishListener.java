/*
 * Callback receiving an integer result when an operation finishes.
 */
package eg.protocol;

public interface FinishListener {
	public void finishListener(int result);
}
