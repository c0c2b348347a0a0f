/*
 * Drives an ELM327-style serial adapter through its whole life: it probes a port for the device,
 * configures it, works out the OBD protocol, finds the ECUs and their supported PIDs, and then
 * polls requests on a timer. One lazily created instance owns two virtual memories, and listeners
 * on the settings memory turn writes there into ECU selection and changes to the secondary polling
 * queue. Requests go through two static queues. The primary queue is drained completely on each
 * pass, and the secondary queue is cycled only when the primary one is empty; RequestSender
 * schedules a new SendRequestTask after each pass. Connect, port search and autoconnect are
 * scheduled on one shared communicator timer, and each status change is broadcast to the
 * registered listeners. initElm may run only after connect has succeeded, and it starts the sender
 * only after ECU discovery.
 */
package eg.elm;

import eg.elm.at.AtCommand;
import eg.elm.at.ElmRequestAt;
import eg.elm.at.ElmResponseAt;
import eg.elm.conn.BaudRate;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.PortGoneException;
import eg.elm.conn.PortIdentifier;
import eg.elm.conn.ReceptionListener;
import eg.elm.conn.SerialRequest;
import eg.elm.memory.ElmObdMemory;
import eg.elm.memory.ElmSettingsMemory;
import eg.elm.obd.DataParameter;
import eg.elm.obd.ElmReadingPid;
import eg.elm.obd.ElmRequestPid;
import eg.elm.obd.ElmRequestTC;
import eg.elm.obd.ElmResponsePid;
import eg.elm.obd.ObdProtocol;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;
import eg.protocol.layers.AbstractRsLayer;
import eg.protocol.layers.InterfaceVirtual;
import eg.protocol.layers.RsLayer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Acts as the default ReceptionListener for primary requests added without their own listener, and
 * as the ConnectionStateListener that turns keywords from the connection into status changes.
 */
public class ElmCommunicator implements ReceptionListener, ConnectionStateListener {

	/**
	 * Owner component for the JOptionPane dialogs; while it is null, Swing falls back to its
	 * default frame.
	 */
	private static Component parent = null;

	private static final Logger LOGGER = ElmLogger.getLogger();
	/**
	 * Replaced on every connect attempt and null until the first one, which is why the port and
	 * baud getters check it.
	 */
	private static Connection connection;
	/**
	 * Sent with TRY_PROTOCOL in initElm, where it also chooses the interval used before the actual
	 * protocol is known.
	 */
	private ObdProtocol userProtocol = ObdProtocol.AUTO;
	private int filterNum = 0;
	/**
	 * Taken from the last digit of the DESCRIBE_PROTOCOL_NUMBER reply, and used again by
	 * reInitElm.
	 */
	private ObdProtocol actualProtocol = null;

	/**
	 * Default value for communication with elm device in [ms] value is 200
	 * ms
	 */
	private static final long DEFAULT_SEND_INTERVAL = 200;
	/**
	 * Delay before the first send pass; initElm sets it per protocol and disconnect restores the
	 * default.
	 */
	private long sendInterval = DEFAULT_SEND_INTERVAL;

	/**
	 * Assigned in the Holder static block, not in the constructor. A Timer runs its tasks one at a
	 * time on a single thread, so a long autoconnect task holds back any connect, disconnect or
	 * search task scheduled after it.
	 */
	private Timer communicatorTimer;
	private TimerTask autoconnectTask;
	private final List<ElmCommunicatorStatusListener> communicatorStatusListeners;

	/**
	 * Primary queue is always polled by the Send task if not empty. Contains
	 * request with high priority
	 */
	private static final ConcurrentLinkedDeque<SerialRequest> primaryRequestQueue = new ConcurrentLinkedDeque<>();

	/**
	 * Secondary queue contains the less importand elm requests executed only
	 * when primary queue is empty
	 */
	private static final Queue<SerialRequest> secondaryRequestQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Shared by all threads and replaced after every change to the secondary queue;
	 * SendRequestTask also takes a fresh one at the start of each pass.
	 */
	private static Iterator<SerialRequest> secondaryIterator = secondaryRequestQueue.iterator();

	private ElmCommunicatorStatus communicatorStatus = ElmCommunicatorStatus.DISCONNECTED;

	static final int TIMEOUT = 2000;

	private final RequestSender requestSender;

	/**
	 * New requests are added to the secondary queue only while this flag is set.
	 *
	 * Secondary queue is locked during certain processes:
	 * 		- while selecting an ecu
	 * 		- while disconnecting
	 */
	private boolean unlockSecondaryQueue = true;

	/**
	 * Builds only the listener list and the sender, so an instance is usable only through Holder,
	 * whose static block adds the timer.
	 */
	private ElmCommunicator() {
		communicatorStatusListeners = new ArrayList<>();
		requestSender = new RequestSender();
	}

	public static void setParent(Component parent) {
		ElmCommunicator.parent = parent;
	}

	/**
	 * Initialization on demand: the first call to getElmCommunicator, getSettingsMemory or
	 * getObdMemory creates the instance, both memories, the timer and all memory listeners at
	 * once. Static initializers run in textual order, so the fields must stay above the static
	 * block that uses them.
	 */
	private static class Holder {

		static final ElmCommunicator COMM_INSTANCE = new ElmCommunicator();
		static final AbstractRsLayer rsLayer = new RsLayer();
		static final InterfaceVirtual interfaceVirtual = new ElmVirtualLayer();
		public static final int START_ADDRESS = 0x05000000;

		/**
		 * The settings memory covers the first 65536 bytes from START_ADDRESS and the OBD memory
		 * covers the next 65536, so the two regions never overlap.
		 */
		static final ElmSettingsMemory SETTINGS_MEMORY = new ElmSettingsMemory(new VmMemory(interfaceVirtual, START_ADDRESS, 65536, true));
		static final ElmObdMemory OBD_MEMORY = new ElmObdMemory(new VmMemory(interfaceVirtual, START_ADDRESS + 65536, 65536, true));

		static {
			COMM_INSTANCE.communicatorTimer = new Timer("Communicator Timer");
			// The stored index counts from zero, while selectECU counts from one. For example,
			// index 1 becomes selectECU(2), which addresses the second discovered id. A value of
			// -1 always passes the bound check and becomes selectECU(-1).
			SETTINGS_MEMORY.ecuIndex.addWriteListener(new VmListenerEnd() {
				@Override
				public void endListener(final VmVariable pVar, final boolean pSuccess) {
					final int index = pVar.getInt();

					if (index < COMM_INSTANCE.getAvailableEcuCount()) {
						COMM_INSTANCE.selectECU(index == -1 ? -1 : index + 1);

						COMM_INSTANCE.resetPids();
						COMM_INSTANCE.updatePids();
					}
				}
			});

			// Each parameters variable carries 31 bits, bound to DataParameter values i to i+30,
			// and i advances by 32. The first variable therefore maps to values 1 to 31 and the
			// second to 33 to 63, which leaves every 32nd value unbound.
			int i = 1;
			for (final VmVariable vmVar : SETTINGS_MEMORY.parameters) {
				for (int j = 0; j < 31; j++) {
					final ElmRequestPid requestPid = ElmRequestPid.getDataRequest(DataParameter.values()[i + j]);
					final ElmReadingPid[] rdngs = OBD_MEMORY.getElmDataReadingsForParameter(requestPid.pid);

					// Setting bit j of a supported PID enables its responses and adds it to the
					// secondary queue. Clearing the bit, or any change on an unsupported PID,
					// disables it, removes it from the queue, resets its readings and resets all
					// three trouble-code values.
					vmVar.addChangeBitListener(j, new VmListenerChangeBit() {
						@Override
						public void changeBitListener(final VmVariable pVar, final int pBitNr) {
							final boolean read = pVar.getBit(pBitNr);

							if (read && requestPid.isPidSupported()) {
								((ElmRequest) requestPid).enableFiringResponse(true);
								COMM_INSTANCE.addSecondaryRequest(requestPid);
							} else {
								((ElmRequest) requestPid).enableFiringResponse(false);
								COMM_INSTANCE.removeFromSecondaryRequestQueue(requestPid);
								for (final ElmReadingPid erp : rdngs) {
									erp.resetValue();
								}

								OBD_MEMORY.pendingTCs.resetValue();
								OBD_MEMORY.storedTCs.resetValue();
								OBD_MEMORY.clearTCs.resetValue();
							}
						}
					});
				}
				i += 32;
			}
		}
	}

	public static ElmCommunicator getElmCommunicator() {
		return Holder.COMM_INSTANCE;
	}

	public static ElmSettingsMemory getSettingsMemory() {
		return Holder.SETTINGS_MEMORY;
	}

	public static ElmObdMemory getObdMemory() {
		return Holder.OBD_MEMORY;
	}

	/**
	 * The list is static on Connection, so the registration is shared rather than kept per
	 * communicator.
	 */
	public void addAvailablePortsChangeListeners(final AvailablePortsChangeListener availablePortsListener) {
		Connection.availablePortsListeners.add(availablePortsListener);
	}

	public void addStatusChangeListener(final ElmCommunicatorStatusListener communicatorStatusListener) {
		communicatorStatusListeners.add(communicatorStatusListener);
	}

	/**
	 * Returns null until the first connect attempt; the same holds for the identifier and baud
	 * getters below.
	 */
	public String getSelectedPortName() {
		return connection != null ? connection.getPortName() : null;
	}

	public PortIdentifier getSelectedPortIdentifier() {
		return connection != null ? connection.identifier : null;
	}

	public BaudRate getSelectedBaudRate() {
		return connection != null ? connection.baudRate : null;
	}

	public ObdProtocol getUserProtocol() {
		return userProtocol;
	}

	public void setUserProtocol(final ObdProtocol userProtocol) {
		this.userProtocol = userProtocol;
	}

	/**
	 * Listeners are called on whichever thread changes the status: the communicator timer, a
	 * request sender timer, or the caller of runDisconnect or runAutoconnect.
	 */
	private void setCommunicatorStatus(final ElmCommunicatorStatus newStatus) {
		LOGGER.log(Level.INFO, ">>>>>>>>>>>>>>>>>>>{0}<<<<<<<<<<<<<<<<<<<", newStatus);
		communicatorStatus = newStatus;

		for (final ElmCommunicatorStatusListener ecsl : communicatorStatusListeners) {
			ecsl.statusChanged(communicatorStatus);
		}
	}

	/**
	 * Removes request from the secondaryReqestQueue
	 * @param request to remove
	 */
	public synchronized void removeFromSecondaryRequestQueue(final ElmRequest request) {
		// Matches by identity (==), not equals, and removes every copy of the request. Each match
		// clears the updating flag and, for a reading PID, fires a null response to its reading.
		// The iterator of a ConcurrentLinkedQueue is weakly consistent, so removing during the
		// walk does not throw. The shared iterator is replaced so that the next step of the send
		// pass does not use a stale one.
		final Iterator<SerialRequest> iter = secondaryRequestQueue.iterator();
		while (iter.hasNext()) {
			final SerialRequest cr = iter.next();
			if (cr.getElmRequest() == request) {
				secondaryRequestQueue.remove(cr);
				cr.getElmRequest().updating = false;

				if (ElmReadingPid.class.isInstance(request)) {
					request.elmReading.fireNewResponseReceived(null);
				}

				secondaryIterator = secondaryRequestQueue.iterator();
			}
		}
	}

	public ElmCommunicatorStatus getConnectionStatus() {
		return communicatorStatus;
	}

	int searchPInv = 0;

	/**
	 * @return the secondaryRequestQueueLenght
	 */
	public int getSecondaryRequestQueueLenght() {
		return secondaryRequestQueue.size();
	}

	/**
	 * Runs the search 10 ms later on the communicator timer, so the caller does not block; it
	 * still waits behind any task already running there.
	 */
	public void invokeSearchForPorts() {
		communicatorTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Connection.searchForPorts();
			}
		}, 10);
	}

	/**
	 * The status is INTERIM while the attempt runs and ELM_CONNECTED once the device is verified.
	 * initElm then sets its own OBD or DISCONNECTED status. Any exception tears the connection
	 * down and reports DISCONNECTED.
	 */
	public void runConnect(final PortIdentifier identifier, final BaudRate br) {
		final TimerTask connectTask = new TimerTask() {
			@Override
			public void run() {
				try {
					setCommunicatorStatus(ElmCommunicatorStatus.INTERIM);

					if (connect(identifier, br)) {
						setCommunicatorStatus(ElmCommunicatorStatus.ELM_CONNECTED);
						initElm();
					} else {
						setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
					}
				} catch (final Exception e) {
					LOGGER.log(Level.SEVERE, "Error at runConnect task: {0}", e.toString());
					disconnect();
					setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
				}
			}
		};
		communicatorTimer.schedule(connectTask, 0);
	}

	public void runDisconnect() {
		setCommunicatorStatus(ElmCommunicatorStatus.INTERIM);
		if (communicatorStatus == ElmCommunicatorStatus.AUTO) {
			return;
		}

		// Teardown is queued on the communicator timer. A running AutoconnectTask sees that the
		// status is no longer AUTO, leaves its loop, and only then lets this task run.
		final TimerTask disconnectTask = new TimerTask() {
			@Override
			public void run() {
				disconnect();
				setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
			}
		};

		communicatorTimer.schedule(disconnectTask, 0);
	}

	/**
	 * Ignored while already in AUTO. Any existing connection is torn down on the caller's thread
	 * first. The AUTO status is what keeps AutoconnectTask looping, so setting any other status
	 * stops it.
	 */
	public void runAutoconnect() {
		if (communicatorStatus == ElmCommunicatorStatus.AUTO) {
			return;
		}
		disconnect();

		setCommunicatorStatus(ElmCommunicatorStatus.AUTO);
		LOGGER.log(Level.INFO, "Search for port task started.");

		autoconnectTask = new AutoconnectTask();
		communicatorTimer.schedule(autoconnectTask, 0);
	}

	/**
	 * The identifier must not be null. A REPEAT_LAST probe only checks that something answers.
	 * IDENTYFY_YOURSELF then decides: the first line containing "ELM327" verifies the port, while
	 * a STOPPED line counts as success with deviceId "UNKNOWN" and leaves the port unverified. Any
	 * reply at all marks the port as connected before, which AutoconnectTask uses to skip it
	 * later. A reply with neither marker closes the port and returns false. A failed open returns
	 * false at once.
	 */
	private synchronized boolean connect(final PortIdentifier identifier, final BaudRate br) {
		if (identifier == null) {
			LOGGER.log(Level.SEVERE, "Port {0} not found in portMap!", identifier);
			return false;
		}

		boolean succeded = false;
		connection = Connection.createConnection(identifier, br, this);
		if (connection.open()) {

			ElmResponse response;
			try {
				response = connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.REPEAT_LAST));
			} catch (final PortGoneException ex) {
				LOGGER.log(Level.SEVERE, ex.getMessage());
				response = null;
			}
			String deviceId = null;
			final boolean result;

			if (response == null) {
				result = false;
			} else {
				LOGGER.info(Arrays.toString(response.getResponseStrings()));

				try {
					response = connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.IDENTYFY_YOURSELF));
				} catch (final PortGoneException ex) {
					LOGGER.log(Level.SEVERE, ex.getMessage());
					response = null;
				}

				if (response != null) {
					identifier.setWasConnected(true);

					for (final String s : response.getResponseStrings()) {
						if (s.contains("ELM327")) {
							deviceId = s;
							identifier.setVerified(true);
							break;
						}
						if (s.contains(ElmResponse.ElmErrorMessage.STOPPED.toString())) {
							deviceId = "UNKNOWN";
							identifier.setVerified(false);
							break;
						}
					}
					result = deviceId != null;
				} else {
					result = false;
				}
			}
			if (result) {
				LOGGER.log(Level.INFO, "Recognized \"{0}\" at port {1} with {2} baud.", new Object[]{deviceId, identifier.getName(), connection.getBaudRate().toString()});
				succeded = true;

			} else {
				connection.close();
				LOGGER.log(Level.INFO, "Not an ELM327 device at port {0} {1} baud)", new Object[]{identifier.getName(), br.toString()});
				succeded = false;
			}
		}
		return succeded;
	}

	/**
	 * ecuNum counts from one. 0 addresses no ECU and gives selectedEcu -1. -1 does the same but
	 * reports OBD_INITIALIZED instead of OBD_CONNECTED. Values above the list size are rejected.
	 * With two discovered ids, selectECU(2) sets the second id as the address and sets selectedEcu
	 * to 1.
	 */
	public synchronized boolean selectECU(final int ecuNum) {
		if (ecuNum > ElmRequestObd.ecuIdList.size()) {
			return false;
		}
		unlockSecondaryQueue = false;

		if (ecuNum == -1) {
			setCommunicatorStatus(ElmCommunicatorStatus.OBD_INITIALIZED);
			ElmRequestObd.selectedEcu = -1;
			ElmRequestObd.ECU_ADDR_STRING = null;
		} else {
			ElmRequestObd.ECU_ADDR_STRING = ecuNum == 0 ? null : ElmRequestObd.ecuIdList.get(ecuNum - 1);
			ElmRequestObd.selectedEcu = ecuNum - 1;
			setCommunicatorStatus(ElmCommunicatorStatus.OBD_CONNECTED);
		}

		LOGGER.log(Level.INFO, "Selected ecu: {0} - {1}", new Object[]{ecuNum, ElmRequestObd.ECU_ADDR_STRING});
		unlockSecondaryQueue = true;

		return true;
	}

	public int getSelectedEcu() {
		return ElmRequestObd.selectedEcu;
	}

	private boolean initElm() {
		boolean result = true;

		try {
			// Leftover requests from an earlier session must not be sent once the sender starts
			// again.
			primaryRequestQueue.clear();
			secondaryRequestQueue.clear();
			secondaryIterator = secondaryRequestQueue.iterator();

			// Only ISO_9141_2 starts at 200 ms; every other choice starts at 100 ms. The
			// actual-protocol switch below overwrites this value except in its default branch.
			switch (userProtocol) {
				case SAE_J1850_PWM:
					sendInterval = 100;
					break;
				case SAE_J1850_VPW:
					sendInterval = 100;
					break;
				case ISO_9141_2:
					sendInterval = 200;
					break;
				case ISO_14230_4_KWP:
					sendInterval = 100;
					break;
				case ISO_14230_4_KWP_FAST:
					sendInterval = 100;
					break;
				default:
					sendInterval = 100;
			}

			// With headers on and spaces off, every reply line starts with its ECU id at a fixed
			// character offset, which the INDEX_ECUID_BEGIN and INDEX_ECUID_END cut below relies
			// on.
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.ECHO_OFF));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.LINEFEEDS_OFF));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.HEADERS, "1"));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.SPACES, "0"));

			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.IDENTYFY_YOURSELF));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DEVICE_DESCRIPTION));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DEVICE_IDENTIFIER));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.READ_VOLTAGE));

			ElmResponse response = connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.TRY_PROTOCOL, userProtocol.getHexString()));

			try {
				// Fixed pause before the first PID query. Together with the later waits it blocks
				// the calling timer thread for several seconds.
				Thread.sleep(4000);
			} catch (final InterruptedException ex) {
				LOGGER.log(Level.SEVERE, ex.toString());
			}

			final ElmResponsePid[] pidsSupported = new ElmResponsePid[3];

			pidsSupported[0] = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_01_20));
			ElmResponse.ElmErrorMessage message = pidsSupported[0] != null ? pidsSupported[0].getErrorStatus() : null;

			// Only an AUTO protocol search that reports UNABLE_TO_CONNECT gets one retry after a
			// longer pause.
			if (message == ElmResponse.ElmErrorMessage.UNABLE_TO_CONNECT
					&& userProtocol == ObdProtocol.AUTO) {

				try {
					LOGGER.log(Level.SEVERE, "waiting 4 seconds");
					Thread.sleep(6000);
				} catch (final InterruptedException ex) {
					LOGGER.log(Level.SEVERE, "{0}", ex);
				}
				pidsSupported[0] = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_01_20));
				message = pidsSupported[0] != null ? pidsSupported[0].getErrorStatus() : null;
				LOGGER.log(Level.SEVERE, "{0}", message);
			}

			// A missing reply or any status other than NO_ERROR aborts the connection. Only
			// UNABLE_TO_CONNECT shows a modal dialog, and that dialog blocks this thread until it
			// is dismissed.
			if (message == null || message != ElmResponse.ElmErrorMessage.NO_ERROR) {
				if (message == ElmResponse.ElmErrorMessage.UNABLE_TO_CONNECT) {
					JOptionPane.showMessageDialog(parent,
							"Scanning device was not able to detect OBD protocol. Please make sure it's properly connected.", "Error", JOptionPane.WARNING_MESSAGE);
				}

				LOGGER.log(Level.SEVERE, "{0} - disconnecting", message);
				disconnect();
				setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
				return false;
			}

			try {
				Thread.sleep(2000);
			} catch (final InterruptedException ex) {
				LOGGER.log(Level.SEVERE, ex.toString());
			}

			pidsSupported[1] = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_21_40));
			pidsSupported[2] = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_41_60));

			// Only the reply to the protocol-number request is parsed; the DESCRIBE_PROTOCOL reply
			// is discarded.
			response = connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DESCRIBE_PROTOCOL_NUMBER));
			connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DESCRIBE_PROTOCOL));

			final ElmResponseAt aTResponse = (ElmResponseAt) response;
			String resp = aTResponse != null ? aTResponse.getValueString() : null;

			if (resp == null || resp.length() <= 0) {
				disconnect();
				setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
				return false;
			}
			try {
				// The last character is read as a decimal ordinal of ObdProtocol. A value ending
				// in "6" selects ObdProtocol.values()[6]. A final letter throws
				// NumberFormatException and leads to a disconnect.
				final int num = Integer.parseInt(resp.substring(resp.length() - 1));
				actualProtocol = ObdProtocol.values()[num];
			} catch (final NumberFormatException ex) {
				LOGGER.log(Level.SEVERE, "{0} - disconnecting", ex);
				disconnect();
				setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
				return false;
			}

			// Sets the layout of a reply line: its total length, the id substring [BEGIN, END) and
			// the end of the PCI. 11-bit CAN lines have 17 characters with the id in characters 0
			// to 2. 29-bit lines have 22 characters with the id in characters 6 and 7. The other
			// listed protocols have 20 characters with the id in characters 4 and 5. CAN polls
			// every 10 ms, the others every 200 ms.
			switch (actualProtocol) {
				case SAE_J1850_PWM:
				case SAE_J1850_VPW:
				case ISO_9141_2:
				case ISO_14230_4_KWP:
				case ISO_14230_4_KWP_FAST:
					ElmRequestObd.AVAILABILITY_LENGHT = 20;
					ElmRequestObd.INDEX_ECUID_BEGIN = 4;
					ElmRequestObd.INDEX_ECUID_END = 6;
					ElmRequestObd.INDEX_PCI_END = -1;
					sendInterval = 200;
					break;

				case ISO_15765_4_CAN_11_250:
				case ISO_15765_4_CAN_11_500:
					ElmRequestObd.AVAILABILITY_LENGHT = 17;
					ElmRequestObd.INDEX_ECUID_BEGIN = 0;
					ElmRequestObd.INDEX_ECUID_END = 3;
					ElmRequestObd.INDEX_PCI_END = 5;
					sendInterval = 10;
					break;

				case ISO_15765_4_CAN_29_250:
				case ISO_15765_4_CAN_29_500:
					ElmRequestObd.AVAILABILITY_LENGHT = 22;
					ElmRequestObd.INDEX_ECUID_BEGIN = 6;
					ElmRequestObd.INDEX_ECUID_END = 8;
					ElmRequestObd.INDEX_PCI_END = 10;
					sendInterval = 10;
					break;

				default:
					ElmRequestObd.AVAILABILITY_LENGHT = 22;
					ElmRequestObd.INDEX_ECUID_BEGIN = 0;
					ElmRequestObd.INDEX_ECUID_END = 3;
					ElmRequestObd.INDEX_PCI_END = -1;
			}

			// Clears every ECU address and PID bitmap so that nothing from the previous session
			// survives discovery.
			for (int i = 0; i < Holder.SETTINGS_MEMORY.ecuAddress.length; i++) {
				Holder.SETTINGS_MEMORY.ecuAddress[i].setInt(0, true);
				VmVariable[] ecuPids = Holder.SETTINGS_MEMORY.ecuPids[i];
				for (int j = 0; j < ecuPids.length; j++) {
					ecuPids[j].setInt(0, true);
				}
			}
			ElmRequestObd.ecuIdList.clear();

			// Reads the current response of the first reading of each availability parameter.
			// Every line of exactly the expected length yields an id, and duplicates are skipped.
			// A new id is stored at its list index as a base-16 number; for example, "7E8" becomes
			// 2024.
			for (DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
				ElmResponse res = ElmReadingPid.getElmDataReadingsForParameter(dp)[0].getCurrentDataResponse();
				if (res != null && res.getErrorStatus() == ElmResponse.ElmErrorMessage.NO_ERROR) {

					for (String s : res.getResponseStrings()) {

						//only strings of the protocol's expected length carry an ecu id
						if (s.length() == ElmRequestObd.AVAILABILITY_LENGHT) {
							LOGGER.log(Level.INFO, "Processing response string: ''{0}'' from response: {1}", new Object[]{s, res});
							s = s.substring(ElmRequestObd.INDEX_ECUID_BEGIN, ElmRequestObd.INDEX_ECUID_END);
							boolean contains = false;

							for (String h : ElmRequestObd.ecuIdList) {
								if (h.equals(s)) {
									contains = true;
									break;
								}
							}
							if (contains == false) {
								ElmRequestObd.ecuIdList.add(s);
								LOGGER.log(Level.INFO, "Adding new EcuId {0} based on response{1}", new Object[]{s, res});
								Holder.SETTINGS_MEMORY.ecuAddress[ElmRequestObd.ecuIdList.indexOf(s)].setInt(Integer.parseInt(s, 16), true);
							}
						}
					}
				}
			}

			// Probes up to four ECU slots. When selectECU refuses a slot beyond the discovered
			// list, the three all-zero 32-bit bitmaps are written, which clears that slot. Each
			// accepted selection also broadcasts OBD_CONNECTED.
			for (int i = 0; i < 4; i++) {
				final byte[][] pids = new byte[][]{
					{0, 0, 0, 0},
					{0, 0, 0, 0},
					{0, 0, 0, 0}
				};

				if (selectECU(i + 1)) {
					ElmResponsePid responsePid = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_01_20));
					pids[0] = (responsePid == null ? pids[0] : responsePid.getData());
					responsePid = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_21_40));
					pids[1] = (responsePid == null ? pids[1] : responsePid.getData());
					responsePid = (ElmResponsePid) connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_41_60));
					pids[2] = (responsePid == null ? pids[2] : responsePid.getData());
				}

				Holder.SETTINGS_MEMORY.ecuPids[i][0].setData(pids[0], true);
				Holder.SETTINGS_MEMORY.ecuPids[i][1].setData(pids[1], true);
				Holder.SETTINGS_MEMORY.ecuPids[i][2].setData(pids[2], true);
			}

			// The sender starts only after discovery, using the interval chosen by the
			// actual-protocol switch.
			requestSender.start(sendInterval);

		} catch (final PortGoneException ex) {
			// Emptying the list sends a lost port into the failure branch below, which closes the
			// port, stops the sender and reports DISCONNECTED.
			ElmRequestObd.ecuIdList.clear();
		}

		// Picks the ECU with the most supported PIDs by counting bits 1 to 31 of its three
		// bitmaps; bit 0 is never counted. The comparison is strict, so a tie keeps the earlier
		// ECU: counts of 12 and 12 choose ECU 0.
		if (ElmRequestObd.ecuIdList.size() > 0) {
			int maxPidIndex = 0;
			int maxPidCount = 0;

			for (int ecuIndx = 0; ecuIndx < ElmRequestObd.ecuIdList.size(); ecuIndx++) {
				int pidCount = 0;

				for (VmVariable vmVar : Holder.SETTINGS_MEMORY.ecuPids[ecuIndx]) {
					for (int i = 1; i < 32; i++) {
						if (((vmVar.getInt() >> i) & 1) > 0) {
							pidCount++;
						}
					}
				}
				LOGGER.log(Level.INFO, "Ecu{0} pid coutn {1}", new Object[]{ecuIndx, pidCount});

				if (pidCount > maxPidCount) {
					maxPidCount = pidCount;
					maxPidIndex = ecuIndx;
				}
			}
			Holder.SETTINGS_MEMORY.ecuIndex.setInt(maxPidIndex, true);

			// OBD_INITIALIZED is broadcast first, and selectECU then moves the status to
			// OBD_CONNECTED.
			setCommunicatorStatus(ElmCommunicatorStatus.OBD_INITIALIZED);
			Holder.COMM_INSTANCE.selectECU(maxPidIndex + 1);

			// Rebuilds polling: the secondary queue keeps only the voltage request, and the
			// availability and trouble-code requests go onto the primary queue for the next pass.
			resetPids();
			updatePids();

			// result is never reassigned after it is set, so this branch returns true.
			return result;
		} else {
			// No ECU was found: the settings index is set to -1, and the port and the sender are
			// shut down.
			Holder.SETTINGS_MEMORY.ecuIndex.setInt(-1, true);
			connection.close();
			requestSender.stop();
			setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
			return false;
		}
	}

	private void resetPids() {
		// Clears the queue outright, without the updating-flag reset and null responses that
		// removeFromSecondaryRequestQueue performs.
		secondaryRequestQueue.clear();
		addSecondaryRequest(ElmRequestAt.getAtRequest(AtCommand.READ_VOLTAGE));

		for (final DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
			ElmReadingPid.getElmDataReadingsForParameter(dp)[0].resetValue();
		}
	}

	/**
	 * Primary requests are all sent before the next secondary poll. Without their own listener
	 * their responses go to responseReceived here.
	 */
	private void updatePids() {
		for (final DataParameter dp : DataParameter.AVAILABILITY_PARAMETERS) {
			addPrimaryRequest(ElmRequestPid.getDataRequest(dp));
		}

		addPrimaryRequest(ElmRequestTC.getStoredTroubleCodesRequest());
		addPrimaryRequest(ElmRequestTC.getPendigTroubleCodesRequest());
	}

	/**
	 * Repeats the AT setup of initElm with the protocol already found, without waits or reply
	 * parsing; a lost port propagates to the caller.
	 */
	private void reInitElm() throws PortGoneException {
		LOGGER.info(">>>>>>REINITIALIZATION <<<<<<<<<<");

		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.ECHO_OFF));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.LINEFEEDS_OFF));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.HEADERS, "1"));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.SPACES, "0"));

		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.IDENTYFY_YOURSELF));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DEVICE_DESCRIPTION));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DEVICE_IDENTIFIER));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.READ_VOLTAGE));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.TRY_PROTOCOL,
				actualProtocol.getHexString()));
		connection.sendRequest(ElmRequestPid.getDataRequest(DataParameter.PIDS_SUPPORTED_01_20));
		connection.sendRequest(ElmRequestAt.getAtRequest(AtCommand.DESCRIBE_PROTOCOL));
	}

	/**
	 * Without a connection only the port search runs. Otherwise the sender stops before the port
	 * closes, so no new send task is scheduled on a closed port. A Timer cancel does not interrupt
	 * a task that is already running. The ECU state, interval, settings index and both queues are
	 * then reset while the secondary queue is locked.
	 */
	private synchronized void disconnect() {
		if (connection != null) {
			unlockSecondaryQueue = false;
			requestSender.stop();
			connection.close();

			ElmRequestObd.selectedEcu = 0;
			ElmRequestObd.ECU_ADDR_STRING = null;
			ElmRequestObd.ecuIdList.clear();
			sendInterval = DEFAULT_SEND_INTERVAL;

			Holder.SETTINGS_MEMORY.ecuIndex.setInt(-1, true);
			primaryRequestQueue.clear();
			secondaryRequestQueue.clear();
			secondaryIterator = secondaryRequestQueue.iterator();
			unlockSecondaryQueue = true;
		}
		invokeSearchForPorts();
	}

	public void addPrimaryRequest(final ElmRequest request, final ReceptionListener listener) {
		// The primary queue has no lock flag, so it accepts requests at any time.
		primaryRequestQueue.add(new SerialRequest(request, listener, this));
	}

	public void addPrimaryRequest(final ElmRequest request) {
		primaryRequestQueue.add(new SerialRequest(request, this, this));
	}

	public void addPrimaryAtRequest(final AtCommand command, final String[] args, final ReceptionListener listener) {
		addPrimaryRequest(ElmRequestAt.getAtRequest(command, args), listener);
	}

	public void addPrimaryAtRequest(final AtCommand command, final String... args) {
		addPrimaryRequest(ElmRequestAt.getAtRequest(command, args));
	}

	/**
	 * Adds only while the lock flag is set, and returns whether the request was added. The same
	 * request can be added twice; it is then sent twice per pass, until
	 * removeFromSecondaryRequestQueue drops every copy.
	 */
	public synchronized boolean addSecondaryRequest(final ElmRequest request, final ReceptionListener listener) {
		if (unlockSecondaryQueue) {
			secondaryRequestQueue.add(new SerialRequest(request, listener, this));
			request.updating = true;
			secondaryIterator = secondaryRequestQueue.iterator();
		}

		return unlockSecondaryQueue;
	}

	public boolean addSecondaryRequest(final ElmRequest request) {
		return addSecondaryRequest(request, null);
	}

	public String[] getAvailableEcuHeaderIds() {
		// Returns a snapshot array, so later discovery does not change it.
		return ElmRequestObd.ecuIdList.toArray(new String[ElmRequestObd.ecuIdList.size()]);
	}

	public int getAvailableEcuCount() {
		return ElmRequestObd.ecuIdList.size();
	}

	@Override
	public void responseReceived(final ElmResponse response) {
		// Only a default case exists, so every response is ignored here.
		switch (response.getErrorStatus()) {
			default:
				break;
		}
	}

	@Override
	public void keywordEncountered(final ConnectionStateListener.Keyword keyword) {
		// BUS_INIT and SEARCHING become OBD_INITIALIZING and OBD_SEARCHING; all other keywords are
		// ignored.
		switch (keyword) {
			case BUS_INIT:
				setCommunicatorStatus(ElmCommunicatorStatus.OBD_INITIALIZING);
				break;
			case SEARCHING:
				setCommunicatorStatus(ElmCommunicatorStatus.OBD_SEARCHING);
				break;
			default:
				break;
		}
	}

	/**
	 * Searches the ports again every 600 ms while the status stays AUTO. Each port that was not
	 * rejected before is tried at every BaudRate in enum order. A null identifier ends the task
	 * without any status change. An interrupt during the sleep is only logged, and the loop goes
	 * on.
	 */
	private class AutoconnectTask extends TimerTask {

		private int runCount = 0;

		@Override
		public void run() {
			outer:
			while (true) {
				try {
					final PortIdentifier[] identifiers = Connection.searchForPorts();
					runCount++;
					LOGGER.log(Level.INFO, "Search for port task: {0}. ", runCount);

					if (communicatorStatus == ElmCommunicatorStatus.AUTO) {
						for (final PortIdentifier identifier : identifiers) {
							LOGGER.log(Level.WARNING, "BEFore", identifier);
							if (identifier == null) {
								LOGGER.log(Level.WARNING, "Port: \"{0}\" not found in port map", identifier);
								return;
							}
							// Skips a port that answered an identify request before but was not
							// verified as an ELM327.
							if (identifier.isWasConnected() && !identifier.isVerified()) {
								LOGGER.log(Level.WARNING, "Device at port: \"{0}\" was previously recognizet as not an Elm Device ", identifier.getName());
								continue;
							}
							LOGGER.log(Level.WARNING, "AFTER", identifier);

							for (final BaudRate br : BaudRate.values()) {
								if (communicatorStatus != ElmCommunicatorStatus.AUTO) {
									setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
									break outer;
								}
								if (connect(identifier, br)) {
									setCommunicatorStatus(ElmCommunicatorStatus.ELM_CONNECTED);
									// A successful connect leaves the status at ELM_CONNECTED, and
									// a failed initElm leaves it at DISCONNECTED. Either way it is
									// no longer AUTO, so the loop ends at the next status check
									// rather than trying further baud rates.
									if (initElm()) {
										cancel();
										break outer;
									}
								}
							}
						}

					} else {
						setCommunicatorStatus(ElmCommunicatorStatus.DISCONNECTED);
						break outer;
					}

					Thread.sleep(600);
				} catch (final InterruptedException ex) {
					LOGGER.log(Level.SEVERE, null, ex);
				}
			}

			LOGGER.log(Level.INFO, "Search for port task: {0}. Search finished. ", runCount);
		}
	}

	/**
	 * One pass per scheduling. If primary requests are pending, the pass sends all of them and
	 * schedules the next pass after 10 ms. Otherwise it sends every secondary request once, then
	 * waits 10 ms if more than two were sent or 100 ms if fewer, so three requests give 10 ms and
	 * one gives 100 ms. A TimerTask cannot be scheduled twice, so each pass is a new instance.
	 */
	private class SendRequestTask extends TimerTask {

		private final RequestSender sender;
		private int reqCount = 0;

		public SendRequestTask(final RequestSender sender) {
			this.sender = sender;
		}

		@Override
		public synchronized void run() {
			reqCount = 0;
			if (!primaryRequestQueue.isEmpty()) {
				while (!primaryRequestQueue.isEmpty()) {
					final SerialRequest newRequest = primaryRequestQueue.poll();
					handleSending(newRequest);
				}
				sender.sendNextRequest(10);
			} else {
				// The loop reads the shared field on every step. An add or a removal during the
				// pass replaces that field, so the pass continues from the head of the queue.
				secondaryIterator = secondaryRequestQueue.iterator();

				while (secondaryIterator.hasNext()) {
					reqCount++;
					final SerialRequest newRequest = secondaryIterator.next();
					handleSending(newRequest);
				}
				sender.sendNextRequest(reqCount > 2 ? 10 : 100);
			}
		}

		/**
		 * Nothing is sent while DISCONNECTED. A lost port triggers runDisconnect and counts as a
		 * null response. The sixth null response in a row disconnects, and any reply resets that
		 * count. The sixth NO_DATA without a NO_ERROR in between also disconnects. Any other error
		 * shows a modal dialog, which blocks the sender thread until it is dismissed.
		 */
		private synchronized void handleSending(final SerialRequest request) {
			//dont handle request if connection is down
			if (communicatorStatus != ElmCommunicatorStatus.DISCONNECTED) {
				ElmResponse response = null;
				try {
					response = connection.sendRequest(request.getElmRequest());
					LOGGER.log(Level.WARNING, "response: {0}", response);
				} catch (final PortGoneException ex) {
					runDisconnect();
					LOGGER.log(Level.SEVERE, ex.getMessage());
				}

				if (response == null) {
					sender.nullRespCount++;
					LOGGER.log(Level.WARNING, "Null response count: {0}", sender.nullRespCount);

					if (sender.nullRespCount > 5) {
						runDisconnect();
					}
				} else {
					sender.nullRespCount = 0;

					if (request.receptionListener != null) {
						request.receptionListener.responseReceived(response);
					}

					switch (response.getErrorStatus()) {
						case NO_ERROR:
							sender.noDataCount = 0;
							break;
						case NO_DATA:
							sender.noDataCount++;
							LOGGER.log(Level.WARNING, "NO DATA response count: {0}", sender.noDataCount);
							if (sender.noDataCount > 5) {
								runDisconnect();
							}
							break;
						default:
							JOptionPane.showMessageDialog(parent,
									String.format("Request \"%s\" error: %s", request.toString(),
											response.getErrorStatus()), "Error", JOptionPane.ERROR_MESSAGE);
							break;
					}
				}
			}
		}
	}

	/**
	 * Owns the sender timer. The timer is recreated on each start because a cancelled Timer cannot
	 * schedule again, and num labels each new timer in the logs. RequestSender is reused and start
	 * does not reset nullRespCount or noDataCount, so both counts carry over into a new session.
	 */
	private class RequestSender {

		private int nullRespCount = 0;
		private int noDataCount = 0;
		private int num = 0;
		private boolean requestSenderRunning = false;

		private Timer timer = new Timer();
		private TimerTask timerTask = null;

		/**
		 * Cancels any previous timer before creating the next one, then seeds the voltage request,
		 * which is refused while the secondary queue is locked.
		 */
		private synchronized void start(final long interval) {
			timer.cancel();
			num++;
			this.timer = new Timer("Request sender " + num);
			requestSenderRunning = true;
			sendNextRequest(interval);
			LOGGER.log(Level.INFO, ">>> REQUEST SENDER {0}  started ", num);
			addSecondaryRequest(ElmRequestAt.getAtRequest(AtCommand.READ_VOLTAGE));
		}

		/**
		 * Schedules only while running, so after stop each finishing pass ends the chain instead
		 * of scheduling another.
		 */
		private synchronized void sendNextRequest(final long interval) {
			LOGGER.log(Level.FINEST, "send next request invoked sec req queue = {0}",
					secondaryRequestQueue.size());

			if (requestSenderRunning) {
				timerTask = new SendRequestTask(this);
				timer.schedule(timerTask, interval);
			}
		}

		/**
		 * Does nothing unless the sender is running. It cancels and purges the timer, then removes
		 * the voltage request, matched by identity.
		 */
		private void stop() {
			if (requestSenderRunning) {
				timer.cancel();
				timer.purge();
				requestSenderRunning = false;
				LOGGER.log(Level.INFO, "REQUEST SENDER {0} STOPPED", num);
				removeFromSecondaryRequestQueue(ElmRequestAt.getAtRequest(AtCommand.READ_VOLTAGE));
			}
		}

		/**
		 * @return the timer
		 */
		public Timer getTimer() {
			// A new timer replaces this one on every start, so a reference held by a caller can go
			// stale.
			return timer;
		}
	}
}
