/*
 * Holds one decoded value from adapter responses and notifies listeners when it changes.
 * fireNewResponseReceived hands each response to a shared timer thread, where the subclass's
 * processNewValue decodes it; the result becomes the current value and listeners are told in a
 * follow-up timer task. block and unblock decide whether responses are taken at all. resetValue
 * restores the default, zeroes the linked VmVariable and notifies listeners at once on the
 * caller's thread.
 */
package eg.elm.readings;

import eg.elm.ElmLogger;
import eg.elm.ElmResponse;
import eg.protocol.VmVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public abstract class ElmReading<T> {
	
	protected static final Logger LOG = ElmLogger.getLogger();
	/**
	 * One timer thread serves every reading, so decoding and notification tasks run one after
	 * another in scheduling order.
	 */
	private static final Timer READING_TIMER = new Timer("Reading timer");
	
	protected final VmVariable vmVariable;
	protected boolean available = false;
	private ElmReading<T>.ReceptionHandingTask currentTask = null;
	private boolean block = false;
	
	protected ElmResponse currentResponse;
	
	public ElmReading(VmVariable vmVariable) {
		this.vmVariable = vmVariable;
	}
	
	protected abstract Comparable processNewValue(ElmResponse response);
	public abstract String getUnitString();
	public abstract String getFormattedValue();
	
	/**
	 * Starts at DEFAULT_VALUE, which prints as a dash until a response is decoded.
	 */
	protected Comparable<Comparable> currentValue = DEFAULT_VALUE;
	private final List<ElmReadingListener> readingListeners = new ArrayList<ElmReadingListener>();
	
	public final synchronized void fireNewResponseReceived(ElmResponse response) {
		
		// A blocked reading drops responses without decoding them, so it keeps whatever value it
		// had.
		if(block)
			return;
		
		currentTask = new ReceptionHandingTask(response);
		
		READING_TIMER.schedule(currentTask, 0);
	}
	
	
	public synchronized void resetValue() {
		currentResponse = null;
		currentValue = DEFAULT_VALUE;
		// Replaces the variable's data with a zeroed array of the variable's own size.
		vmVariable.setData(new byte[vmVariable.getSize()], true);
		// Listeners run here on the caller's thread, unlike the timer-queued notification after a
		// decoded response.
		for(ElmReadingListener listener : readingListeners)
			listener.valueChanged(this);
	}
	
	public synchronized void block() {
		block = true;
	}
	
	public synchronized void unblock() {
		block = false;
	}
	
	public Object getValue() {
		return currentValue;
	}
	
	protected void setCurrentValue(Comparable newValue) {
		currentValue = newValue;
	}
	
	public void addReadingListener(ElmReadingListener readingListener) {
		readingListeners.add(readingListener);
	}
	
	public void removeReadingListener(ElmReadingListener readingListener) {
		readingListeners.remove(readingListener);
	}
	
	protected static final Comparable<Comparable> DEFAULT_VALUE = new DefaultComparable();
	
	protected static class DefaultComparable implements Comparable<Comparable> {
		
		/**
		 * Always compares as less than the other value, so any real value orders after the
		 * default.
		 */
		@Override
		public int compareTo(Comparable o) {
			return -1;
		}
		
		@Override
		public String toString() {
			return "-";
		}
	}
	
	public ElmResponse getCurrentDataResponse() {
		return currentResponse;
	}
	
	public VmVariable getVmVariable() {
		return vmVariable;
	}
	
	private class ReceptionHandingTask extends TimerTask {
		
		private ElmResponse response;
		
		public ReceptionHandingTask(ElmResponse response) {
			this.response = response;
		}
		
		@Override
		public void run() {
			Comparable newValue;
			try {
				newValue = processNewValue(response);
			} catch(RuntimeException e) {
				LOG.warning("Could not process response: " + e);
				currentTask = null;
				return;
			}
			
			// A response that decodes to null still replaces the value, stored as the string NONE.
			if(newValue == null)
				newValue = "NONE";
			currentResponse = response;
			setCurrentValue(newValue);
			
			
			// Notification is queued behind the current task on the same timer rather than run
			// inline.
			READING_TIMER.schedule(new TimerTask() {
				
				@Override
				public void run() {
					for(ElmReadingListener listener : readingListeners)
						listener.valueChanged(ElmReading.this);
				}
			}, 0);
			
			currentTask = null;
		}
	}
}
