/*
 * Base for a message to be sent. It holds its own copy of the transmit bytes, the priority and the
 * flags. A sender thread can block in waitForEnd until another thread reports the outcome through
 * notifyEndOperation. Subclasses supply the handling for confirmation, no confirmation, no
 * response, data checking and resending.
 */
package eg.protocol.layers;

public abstract class AbstractMessageType
{
	private boolean wait;
	private boolean endState;
	private boolean ended; // set on the end, so a reply before wait() is not lost
	
	public AbstractMessageType(byte[] pTxData, int pPriority, boolean pConfirmation, boolean pWait, boolean pReTransmit)
	{
		priority = pPriority;
		confirmation = pConfirmation;
		wait = pWait;
		reTransmit = pReTransmit;
		endState = true;
		if (pTxData != null)
		{
			txData = new byte[pTxData.length];
			System.arraycopy(pTxData, 0, txData, 0, pTxData.length);
		}
	}
	
	public AbstractMessageType(byte[] pTxData, int pPriority, boolean pConfirmation, boolean pWait)
	{
		this(pTxData, pPriority, pConfirmation, pWait, true);
	}
	
	protected boolean waitForEnd()
	{
		if (wait)
		{
			try
			{
				synchronized (this)
				{
					while (!ended) wait();
				}
			}
			catch (InterruptedException ie) {}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return endState;
		}
		// Messages created without wait return at once with success.
		return true;
	}
	
	protected void notifyEndOperation(boolean pState)
	{
		// endState is written before ended is set under the lock. The woken waiter re-acquires the
		// lock before reading it, so it sees the final state.
		endState = pState;
		synchronized (this)
		{
			ended = true;
			notifyAll();
		}
	}
	
	public abstract void resend();
	
	public abstract boolean isRxDataCorrect();
	
	public abstract void confirm();
	
	public abstract void withoutConfirm();
	
	public abstract void noResponse();
	
	protected int priority;
	protected boolean confirmation;
	protected boolean reTransmit;
	protected byte[] txData;
	protected byte[] rxData;
	public abstract String txString();
	
	public abstract String rxString();
	
	protected boolean isConfirm = false;
}
