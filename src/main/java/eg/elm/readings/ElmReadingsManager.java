/*
 * Tracks which OBD data parameters the vehicle supports and which are being polled. The single
 * instance listens to each availability parameter's reading; when its bitmask arrives, the
 * following parameters are marked supported or not, queued or dropped as secondary requests
 * according to the user's choice bits, and announced to availability listeners. Connection status
 * changes reset readings, and adding or removing a parameter queues or dequeues its request and
 * unblocks or blocks its readings.
 */
package eg.elm.readings;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.ElmLogger;
import eg.elm.at.ElmAtReading;
import eg.elm.memory.ElmObdMemory;
import eg.elm.memory.ElmSettingsMemory;
import eg.elm.obd.DataParameter;
import eg.elm.obd.ElmReadingPid;
import eg.elm.obd.ElmRequestPid;
import eg.protocol.VmVariable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class ElmReadingsManager {

	private static final Logger logger = ElmLogger.getLogger();
	private static ElmReadingsManager instance;
	private static boolean isElmActive = false;
	private static ReadingUpdater readingUpdater = new ReadingUpdater();
	private static ElmCommunicator communicator;

	/**
	 * Both memories are fetched from the communicator when the class is initialized, before any
	 * instance exists.
	 */
	private static final ElmSettingsMemory SETTINGS_MEMORY = ElmCommunicator.getElmCommunicator().getSettingsMemory();
	private static final ElmObdMemory OBD_MEMORY = ElmCommunicator.getElmCommunicator().getObdMemory();
	private static final List<DataParameter> availableParams = new ArrayList<DataParameter>();
	private static final List<AvailableParametersListener> availParamsListeners = new ArrayList<AvailableParametersListener>();
	
	private ElmReadingsManager(ElmCommunicator communicator) {
		ElmReadingsManager.communicator = communicator;
		communicator.addStatusChangeListener(new ConnectionListener());
		
		// i pairs each availability parameter with the settings variable at the same position,
		// whose bits are read as the user's choices.
		int i = 0;
		for(DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
			ElmReadingPid dr = ElmReadingPid.getElmDataReading(dp, dp.getValues()[0]);
			
			dr.addReadingListener(new ElmReadingListenerImpl(dp, SETTINGS_MEMORY.parameters[i]));
			i++;
		}
	}
	
	public static ElmReadingsManager getElmReadingManager() {
		// The second check inside the lock keeps two threads that both saw null from each building
		// a manager.
		if(instance == null) {
			synchronized (ElmReadingsManager.class) {
				if(instance == null)
					instance = new ElmReadingsManager(ElmCommunicator.getElmCommunicator());
			}
		}
		
		return instance;
	}
	
	public DataParameter[] getAvailableParameters() {
		return availableParams.toArray(new DataParameter[availableParams.size()]);
	}
	
	public void addAvailableParameterLister(AvailableParametersListener listener) {
		availParamsListeners.add(listener);
	}

	private static class ReadingUpdater {

		private boolean isActive = false;
		private TimerTask task = null;
		private final Timer timer = new Timer("Reading Updater", true);
		
		public boolean isActive() {
			return isActive;
		}
		
		private synchronized void start() {
		}

		private synchronized void stop() {
		}
	}
	
	/**
	 * Resets settings readings, skipping null slots, then every OBD data reading and the
	 * availability readings.
	 */
	private synchronized void resetAllReadings() {
		for(ElmAtReading reading : SETTINGS_MEMORY.getAllReadings()) {
			if(reading != null)
				reading.resetValue();
		}
		for(ElmReading reading : OBD_MEMORY.getDataReadings()) {
			reading.resetValue();
		}
		for(DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
			ElmReadingPid dr = ElmReadingPid.getElmDataReading(dp, dp.getValues()[0]);
			dr.resetValue();
		}
	}
	
	/**
	 * Leaves settings readings untouched, so only OBD-side values are cleared.
	 */
	private synchronized void resetOBDReadings() {
		for(ElmReading reading : OBD_MEMORY.getDataReadings()) {
			reading.resetValue();
		}
		for(DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
			ElmReadingPid dr = ElmReadingPid.getElmDataReading(dp, dp.getValues()[0]);
			dr.resetValue();
		}
	}
	
	private class ConnectionListener implements ElmCommunicatorStatusListener {
		
		@Override
		public synchronized void statusChanged(ElmCommunicatorStatus status) {
			switch (status) {
			// Losing the connection clears everything, including settings readings.
			case DISCONNECTED:
				if(readingUpdater.isActive()) {
					readingUpdater.stop();
				}
				resetAllReadings();
				break;
			case OBD_INITIALIZED:
				if(!readingUpdater.isActive())
					readingUpdater.start();
				resetOBDReadings();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Queues the request and unblocks the readings so their responses get decoded; a running
	 * updater is stopped around the change and restarted.
	 */
	public synchronized void addDataParameter(DataParameter pid) {
		if(readingUpdater.isActive()) {
			readingUpdater.stop();
			communicator.addSecondaryRequest(ElmRequestPid.getDataRequest(pid));
			for(ElmReadingPid reading : ElmReadingPid.getElmDataReadingsForParameter(pid))
				reading.unblock();
			readingUpdater.start();
		} else { 
			communicator.addSecondaryRequest(ElmRequestPid.getDataRequest(pid));
			for(ElmReadingPid reading : ElmReadingPid.getElmDataReadingsForParameter(pid))
				reading.unblock();
		}
	}

	/**
	 * Each reading is blocked before its reset, so responses arriving afterwards are dropped
	 * instead of overwriting the reset value.
	 */
	public synchronized void removeDataParameter(DataParameter parameter) {
		ElmRequestPid request = ElmRequestPid.getDataRequest(parameter);
		if(readingUpdater.isActive) {
			readingUpdater.stop();
			communicator.removeFromSecondaryRequestQueue(request);
			for(ElmReadingPid reading : ElmReadingPid.getElmDataReadingsForParameter(parameter)) {
				reading.block();
				reading.resetValue();
			}
			
			readingUpdater.start();
		} else {
			communicator.removeFromSecondaryRequestQueue(request);
			for(ElmReadingPid reading : ElmReadingPid.getElmDataReadingsForParameter(parameter)) {
				reading.block();
				reading.resetValue();
			}
		}
	}

	/**
	 * Treats an availability reading's value as a support bitmask for up to 32 parameters that
	 * follow it in DataParameter order.
	 */
	private class ElmReadingListenerImpl implements ElmReadingListener {
	
		private final DataParameter dp;
		private EnumSet<DataParameter> pids;
		private final VmVariable vmVariable;
		
		public ElmReadingListenerImpl(DataParameter dp, VmVariable vmVariable) {
			this.dp = dp;
			int from = dp.ordinal() + 1;
			// The end is ordinal+32 clipped to the last constant; for ordinal 0 the range is
			// ordinals 1 through 32, both ends included.
			int to = dp.ordinal() + 32 > DataParameter.values().length - 1 ? DataParameter.values().length - 1 : dp.ordinal() + 32;
			pids = EnumSet.range(DataParameter.values()[from], DataParameter.values()[to]);
			this.vmVariable = vmVariable;
		}
		
		@Override
		public synchronized void valueChanged(ElmReading reading) {
			
			// A value that is not an Integer, such as the dash default, counts as nothing
			// supported.
			int sup = reading.getValue() instanceof Integer ? (Integer) reading.getValue() : 0;
			Iterator<DataParameter> iter = pids.iterator();
			while(iter.hasNext()) {
				DataParameter datPar = iter.next();
				ElmRequestPid dr = ElmRequestPid.getDataRequest(datPar);
				int num = datPar.ordinal() - dp.ordinal();
				// Subtraction binds before the shift, so bits are taken from the top: num 1 tests
				// 0x80000000 and num 32 tests 0x1.
				int numMask = 0x1 << 32 - num;
				boolean supported = (sup & numMask) != 0;
				// The user's choice for the same parameter is bit num-1, so num 1 reads bit 0.
				boolean userWanted = vmVariable.getBit(num-1);
				
				dr.setPidSupported(supported);
				// The last parameter in the range only gets its supported flag set; it is not
				// queued, dequeued or listed.
				if(!iter.hasNext())
					break;
				ElmReadingPid[] datRds = ElmReadingPid.getElmDataReadingsForParameter(datPar);
				// Polled only when supported and wanted; otherwise dequeued and its readings reset
				// to the default.
				if(supported && userWanted) {
					communicator.addSecondaryRequest(dr);
				} else {
					communicator.removeFromSecondaryRequestQueue(dr);
					for(ElmReadingPid erp : datRds)
						erp.resetValue();
				}
				
				// Newly supported parameters join availableParams and are announced; ones no
				// longer supported leave it, with their readings reset.
				if(supported && !availableParams.contains(dr.pid)) {
					availableParams.add(datPar);
					for(AvailableParametersListener apl : availParamsListeners) {
						for(ElmReadingPid edr : datRds)
							edr.available = true;
						apl.availableParameterArrived(datPar);
					}
				} else if(!supported && availableParams.contains(dr.pid)) {
					availableParams.remove(datPar);
					for(AvailableParametersListener apl : availParamsListeners) {
						for(ElmReadingPid edr : datRds) {
							edr.available = false;
							edr.resetValue();
						}
						apl.availableParameterDeparted(datPar);
					}
				}
			}
			
			// Settings variable listeners run once, after the whole range has been handled.
			vmVariable.runChangeListeners(-1);
		}
	}
}
