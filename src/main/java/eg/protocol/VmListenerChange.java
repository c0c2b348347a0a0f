package eg.protocol;

/**
 * Notify about change variable data
 */
public interface VmListenerChange {
	/**
	 * Will be notify about changing data in variable
	 * @param pVar Variable for changing
	 */
	void changeListener(final VmVariable pVar);
}
