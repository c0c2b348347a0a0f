package eg.protocol;

/**
 * Notify about change variable bit
 */
public interface VmListenerChangeBit {
	/**
	 * Will be notify about changing state bit in variable
	 * @param pVar Variable for changing
	 * @param pIndex Bit index
	 */
	void changeBitListener(final VmVariable pVar,final int pIndex);
}
