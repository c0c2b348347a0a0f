package eg.protocol;

/**
 * Notify about end work variable
 */
public interface VmListenerEnd {
	/**
	 * Will be notify about end work
	 * @param pVar Variable for end
	 * @param pSuccess Input variable is successful complete work
	 */
	 void endListener(final VmVariable pVar, final boolean pSuccess);
}
