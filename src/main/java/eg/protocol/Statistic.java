package eg.protocol;

/**
 * Packet counters plus a busy-time ratio measured between sends and confirmations.
 */
public class Statistic {
	private int countConfirm, countLost, countResend, countSend, countLostByte;
	private long usageStartTime,usageSendTime;
	private int usageTimeCount,usageValue; 
	
    /** 
     * Set all counter to zero 
     */
	public void clear() {
		// Usage fields are not reset here; only getRecalcUsage restarts that window.
		countConfirm = countLost = countResend = countSend = countLostByte = 0;
	}
	/**
	 * Increment confirm counter 
	 */
	public void incConfirm() {
		countConfirm++;
	}
	/**
	 * Returns confirm counter 
	 * @return confirm counter value
	 */
	public int getConfirm() {
		return countConfirm;
	}
	/**
	 * Increment lost counter 
	 */
	public void incLost() {
		countLost++;
	}
	/**
	 * Returns lost counter 
	 * @return lost counter value
	 */
	public int getLost() {
		return countLost;
	}
	/**
	 * Increment resend counter 
	 */
	public void incResend() {
		countResend++;
	}
	/**
	 * Returns resend counter 
	 * @return resend counter value
	 */
	public int getResend() {
		return countResend;
	}
	/**
	 * Increment send counter 
	 */
	public void incSend() {
		countSend++;
	}
	/**
	 * Returns send counter 
	 * @return send counter value
	 */
	public int getSend() {
		return countSend;
	}
	/**
	 * Increment lost byte counter 
	 * @param pQty Increment value
	 */
	public void incLostByte(final int pQty) {
		countLostByte += pQty;
	}
	/**
	 * Returns lost byte counter 
	 * @return lost byte counter value
	 */
	public int getLostByte() {
		return countLostByte;
	}
	// Usage
	
	/**
	 * Set time stamp for usage calculation
	 */
	public void setSendStamp(){
		usageSendTime=System.currentTimeMillis();
		// The first send after a recalculation opens the measurement window.
		if(usageStartTime==0){
			usageStartTime=usageSendTime;
		}
	}
	
	/**
	 * Update usage time stamp
	 */
	public void setConfirmStamp(){
		// Adds the time from the latest send to this confirmation.
		usageTimeCount+=(System.currentTimeMillis()-usageSendTime);
	}
	
	/**
	 * Recalculate usage value (in percent)
	 * @return usage value (percent)
	 */
	public int getRecalcUsage(){
		// Example: 300 ms busy in a 1200 ms window gives 25. With no send and no confirm since the
		// last call, the start is 0 and the result is 0.
		final long T0=System.currentTimeMillis()-usageStartTime;
		if(T0!=0){
			usageValue=(int)(100*usageTimeCount/T0);
		}
		else {
			usageValue=100; // time between init and close too small (0 ms)
		}
		// new start
		usageStartTime=0;
		usageTimeCount=0;
		return usageValue;
	}
	/**
	 * Returns last usage value (percent)
	 * @return usage value
	 */
	public int getUsage(){
		return usageValue;
	}
	
}
