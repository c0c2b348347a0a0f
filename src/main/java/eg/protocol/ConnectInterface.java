/*
 * Adds listeners for a wrong device ID or protocol version, plus the version read.
 */
package eg.protocol;

public interface ConnectInterface extends ConnectBaseInterface {
	public abstract void addWrongCompatibilityListener(ConnectWrongListener pListener);
	public abstract void addWrongIdListener(ConnectWrongListener pListener); 
	public abstract int getCompatibilityNr();
}
