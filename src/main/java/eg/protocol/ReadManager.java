package eg.protocol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.Timer;

/**
 * Runs the reads queued for connect time when the connect interface signals a connect. It also
 * runs periodic reads, which pause while a connect read is in progress.
 */
public class ReadManager {
	private ConnectBaseInterface connectBaseInterface;
	private ArrayList<ReadManager> readManagerBlockList = new ArrayList<ReadManager>();
	private final ArrayList<PartMemory> connectMemory = new ArrayList<PartMemory>();
	private final ArrayList<VmVariable> connectVariable = new ArrayList<VmVariable>();
	private final ArrayList<VmVariable> clearVariable = new ArrayList<VmVariable>();
	private final ArrayList<ActionListener> connectBeginListener = new ArrayList<ActionListener>();
	private final ArrayList<ActionListener> connectEndListener = new ArrayList<ActionListener>();
	private final ArrayList<PeriodMemory> periodMemoryList = new ArrayList<PeriodMemory>();
	/**
	 * Counts connect reads still in progress. It is raised by this manager's own runConnectTasks
	 * and by other managers that list this one in their block list. Periodic reads run only while
	 * it is 0.
	 */
	private int periodEnabled=0;
	private boolean externalEnabled=true;
	private int connectPriority=0;
	/**
	 * Constructor
	 * 
	 * @param pConnectBaseInterface Connect interface
	 * @param pConnectPriority Priority for connect reading
	 */
	public ReadManager(ConnectBaseInterface pConnectBaseInterface,int pConnectPriority) {
		connectBaseInterface = pConnectBaseInterface;
		connectPriority=pConnectPriority;
		init();
	}
	/**
	 * Constructor
	 * 
	 * @param pConnectBaseInterface Connect interface
	 */
	public ReadManager(ConnectBaseInterface pConnectBaseInterface) {
		connectBaseInterface = pConnectBaseInterface;
		init();
	}
	private void init() {
		connectBaseInterface.addConnectListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ae) {
				// clean() nulls the interface but leaves this listener registered, so a cleaned
				// manager must not start reading.
				if (connectBaseInterface != null) {
					runConnectTasks();
				}
			}
		});
	}
	/**
	 * Return connect interface 
	 * @return ConnectBaseInterface
	 */
	public ConnectBaseInterface getConnectInterface(){
		return connectBaseInterface;
	}
	/**
	 * Clear saved data, cancel periodical reading 
	 * end stop working with connect interface
	 */
	public void clean() {
		readManagerBlockList.clear();
		connectMemory.clear();
		connectVariable.clear();
		clearVariable.clear();
		connectBeginListener.clear();
		connectEndListener.clear();
		for (int i = 0; i < periodMemoryList.size(); i++) {
			periodMemoryList.get(i).stop();
		}

		periodMemoryList.clear();
		connectBaseInterface = null;
	}
	/**
	 Identifies the ReadManager for which the reading 
	 must be blocked during the reading connection. 
	 Several variables from different ReadManager are blocked at the same time
	 * @param pReadManager Another ReadManager for block its periodic reading 
	 */
	public void addBlockReadManager(ReadManager pReadManager){
		readManagerBlockList.add(pReadManager);
	}
	/**
	 Start reading all selected variables. Reading can start 
	 automatically on connect, or you can start the procedure
	  by calling a method.
	 */
	public void runConnectTasks() {
		// Drops any count left by an earlier connect whose end never arrived. Only this manager's
		// counter is reset here.
		periodEnabled=0;
		int i;
		// call all begin listeners
		for (i=0;i<connectBeginListener.size();i++){
			connectBeginListener.get(i).actionPerformed(null);
		}
		// find last variable from all variables
		VmVariable v=null;
		// Memories are read before variables, so the last read issued belongs to this variable.
		// Its completion is taken as the end of the whole connect read.
		if(!connectVariable.isEmpty()){
			v=connectVariable.get(connectVariable.size() - 1);
		}
		else if (!connectMemory.isEmpty()) {
			if (connectMemory.get(connectMemory.size() - 1).getLastVar() != null) {
				v = connectMemory.get(connectMemory.size() - 1).getLastVar();
			}
		}
		if (v != null) {
			// block periodic reading and add handler for call end listener
			periodEnabled++;
			for (i=0;i<readManagerBlockList.size();i++){
				readManagerBlockList.get(i).periodEnabled++;				
			}
			// Attached before any read is issued, so an early completion is not missed.
			v.addReadListener(new VmListenerEnd() {
				@Override
				public void endListener(final VmVariable pVar, final boolean pSuccess) {
					// Guarded so that counts already reset by a later runConnectTasks do not go
					// negative.
					if (periodEnabled > 0) {
						periodEnabled--; 
					}
					for (int i=0;i<readManagerBlockList.size();i++){
						if (readManagerBlockList.get(i).periodEnabled > 0) readManagerBlockList.get(i).periodEnabled--;				
					}
					// Fires once per connect, whether or not the read succeeded.
					pVar.removeReadListener(this);
					for (int i=0;i<connectEndListener.size();i++){
						connectEndListener.get(i).actionPerformed(null);
					}
				}
			});
		} 
		// run connect read tasks
		// all clear options
		for (i=0;i<clearVariable.size();i++){
			clearVariable.get(i).clear(true);
		}

		// read memories
		for (i=0;i<connectMemory.size();i++){
			connectMemory.get(i).memory.read(connectMemory.get(i).address, connectMemory.get(i).size,connectPriority);
		}
		// read variables
		for (i=0;i<connectVariable.size();i++){
			connectVariable.get(i).read(connectPriority);
		}
		
		// No variable was tracked, so nothing will signal the end later and the end listeners run
		// now.
		if (periodEnabled == 0) {
			for (i=0;i<connectEndListener.size();i++){
				connectEndListener.get(i).actionPerformed(null);
			}
		}

	}
	/**
	 * Add listener when connect starts
	 * @param pListener
	 */
	public void addConnectBeginListener(ActionListener pListener){
		connectBeginListener.add(pListener);
	}

	/**
	 * Remove listener when connect starts
	 * @param pListener
	 */
	public void removeConnectBeginListener(ActionListener pListener){
		connectBeginListener.remove(pListener);
	}
	
	/**
	 * Add listener when connect was finished
	 * @param pListener
	 */
	public void addConnectEndListener(ActionListener pListener){
		connectEndListener.add(pListener);
	}
	/**
	 * Remove listener for end connect
	 * @param pListener
	 */
	public void removeConnectEndListener(ActionListener pListener){
		connectEndListener.remove(pListener);
	}
	/**
	 * @return true if connect is present and connect reading is finished 
	 */
	public boolean isConnectReadEnd(){
		if (connectBaseInterface!=null &&
		    connectBaseInterface.getConnectState()){
			// Returns false when cleaned or disconnected, even if no read is pending.
			return periodEnabled == 0;
		}
		return false;
	}

	/**
	 * Add variable for clear command on connect
	 * @param pVar
	 */
	public void addConnectClear(final VmVariable pVar){
		clearVariable.add(pVar);
	}
	/**
	 * Add variable for read on connect
	 * @param pVar
	 */
	public void addConnectRead(final VmVariable pVar) {
		connectVariable.add(pVar);
	}
	/**
	 * Add memory for read on connect
	 * @param pMemory
	 */
	public void addConnectRead(final VmMemory pMemory) {
		connectMemory.add(new PartMemory(pMemory, pMemory.getAddress(), pMemory.getSize()));
	}
	
	/**
	 * Add memory range for read on connect
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 */
	public void addConnectRead(final VmMemory pMemory, final int pAddress, final int pSize) {
		connectMemory.add(new PartMemory(pMemory, pAddress, pSize));
	}
	/**
	 * Enable or dinable periodical reading
	 * @param pState
	 */
	public void setPeriodEnabled(final boolean pState) {
		externalEnabled = pState;
	}
	/**
	 * Return periodic reading status
	 * @return
	 */
	public boolean isPeriodEnabled() {
		// Periodic reads need both the internal block counter at 0 and the external switch on.
		return periodEnabled == 0 && externalEnabled;
	}
	/**
	 * Starts periodical reading of the variable
	 * @param pPeriod 
	 * @param pVar
	 * @param pPriority
	 */
	public void addPeriodRead(final int pPeriod, final VmVariable pVar, final int pPriority) {
		// This Swing timer is not kept in periodMemoryList, so removePeriodRead, changePeriod and
		// clean() do not stop it.
		Timer t=new Timer(pPeriod,new PeriodVariable(pVar, pPriority));
		t.setRepeats(true);
		t.start();
	}

	/**
	 * Starts periodical reading of the variable
	 * @param pPeriod
	 * @param pVar
	 */
	public void addPeriodRead(final int pPeriod, final VmVariable pVar) {
		addPeriodRead(pPeriod, pVar, 0);
	}
	/**
	 * Starts periodic reading of a complete memory object
	 * @param pPeriod
	 * @param pMemory
	 * @param pPriority
	 * @param pListener
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, final int pPriority, final ActionListener pListener) {
		PeriodMemory pm=new PeriodMemory(pMemory, pMemory.getAddress(), pMemory.getSize(), pPriority, pListener);
		periodMemoryList.add(pm);
		pm.start(pPeriod);
	}
	/**
	 * Starts periodic reading of a complete memory object
	 * @param pPeriod
	 * @param pMemory
	 * @param pListener
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory,  final ActionListener pListener) {
		// Same as the full-range overload above, but with priority 0.
		addPeriodRead(pPeriod, pMemory, pMemory.getAddress(), pMemory.getSize(), 0, pListener);
	}
	/**
	 * Starts periodic reading of a complete memory object
	 * @param pPeriod
	 * @param pMemory
	 * @param pPriority
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, int pPriority) {
		addPeriodRead(pPeriod, pMemory, pPriority,null);
	}
	/**
	 * Starts periodic reading of a complete memory object
	 * @param pPeriod
	 * @param pMemory
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory) {
		addPeriodRead(pPeriod, pMemory, 0,null);
	}
	/**
	 * Strats periodic memory reading (partial reading on a range of memory)
	 * @param pPeriod
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 * @param pPriority
	 * @param pListener
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, final int pAddress, final int pSize, final int pPriority,final ActionListener pListener) {
		PeriodMemory pm=new PeriodMemory(pMemory, pAddress, pSize, pPriority, pListener);
		periodMemoryList.add(pm);
		pm.start(pPeriod);
	}
	/**
	 * Strats periodic memory reading (partial reading on a range of memory)
	 * @param pPeriod
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 * @param pListener
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, final int pAddress, final int pSize, final ActionListener pListener) {
		addPeriodRead(pPeriod, pMemory, pAddress, pSize, 0, pListener);
	}
	/**
	 * Strats periodic memory reading (partial reading on a range of memory)
	 * @param pPeriod
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 * @param pPriority
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, final int pAddress, final int pSize, final int pPriority) {
		addPeriodRead(pPeriod, pMemory, pAddress, pSize, pPriority,null);
	}
	/**
	 * Strats periodic memory reading (partial reading on a range of memory)
	 * @param pPeriod
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 */
	public void addPeriodRead(final int pPeriod, final VmMemory pMemory, final int pAddress, final int pSize) {
		addPeriodRead(pPeriod, pMemory, pAddress, pSize,0,null);
	}
	/**
	 * Stop periodical reading
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 */
	public void removePeriodRead(final VmMemory pMemory, final int pAddress, final int pSize) {
		for (int i=0;i<periodMemoryList.size();i++){
			PeriodMemory pm=periodMemoryList.get(i);
			// Matches the memory by identity and the range exactly. Every matching entry is
			// stopped.
			if(pm.partMemory.memory == pMemory &&
				pm.partMemory.address == pAddress   &&
				pm.partMemory.size == pSize){
				pm.stop();
				periodMemoryList.remove(i);
				// Steps back so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}
	/**
	 * Stops periodical reading
	 * @param pMemory
	 */
	public void removePeriodRead(final VmMemory pMemory) {
		removePeriodRead(pMemory, pMemory.getAddress(), pMemory.getSize());
	}

	/**
	 * Change period for periodical reading (partial reading)
	 * @param pMemory
	 * @param pAddress
	 * @param pSize
	 * @param pPeriod
	 */
	public void changePeriod(final VmMemory pMemory, final int pAddress, final int pSize, final int pPeriod) {
		for (int i=0;i<periodMemoryList.size();i++){
			PeriodMemory pm=periodMemoryList.get(i);
			if(pm.partMemory.memory == pMemory &&
				pm.partMemory.address == pAddress   &&
				pm.partMemory.size == pSize &&
				pm.period != pPeriod) {
					// start() stops the old timer first, so a range never has two timers.
					pm.start(pPeriod);
				}
		}
	}
	/**
	 * Change period for periodical reading (complete memory)
	 * @param pMemory
	 * @param pPeriod
	 */
	public void changePeriod(final VmMemory pMemory, final int pPeriod) {
		changePeriod(pMemory, pMemory.getAddress(), pMemory.getSize(), pPeriod);
	}

	/**
	 * Periodic read of one variable. At most two reads may be outstanding at once.
	 */
	private class PeriodVariable implements ActionListener {
		private VmVariable var;
		private int balansCounter;
		private int overCounter;
		private int priority;

		PeriodVariable(final VmVariable pVar,int pPrioryty) {
			var = pVar;
			priority=pPrioryty;
			balansCounter = 0;
			// Any end of this variable's read lowers the count, including connect reads that were
			// not issued here. That is why the count is kept from going below 0.
			var.addReadListener(new VmListenerEnd() {
				@Override
				public void endListener(final VmVariable pVar, final boolean pSuccess) {
					if (balansCounter > 0) {
						balansCounter--; // remove balans
					}
				}
			});
		}

		@Override
		public void actionPerformed(final ActionEvent ae) {
			// Ticks while blocked or disconnected leave the counters untouched.
			if (periodEnabled == 0 && externalEnabled) {
				if (balansCounter >= 2) {
					overCounter++;
				} else {
					overCounter = 0;
				}
				// After 10 consecutive ticks stuck at two outstanding reads, the count is dropped
				// to assume lost completions. With a 100 ms period, reading resumes after about 1
				// s.
				if (overCounter >= 10) { // cancel blocking
					balansCounter = 0;// overrun and unbalance reset
				}
				// pause if first reading not complete
				if (connectBaseInterface != null && 
				    connectBaseInterface.getConnectState() && 
					balansCounter < 2) {
					balansCounter++;
					var.read(priority);
				}
			}
		}
	}

	/**
	 * Periodic read of a memory range on a java.util.Timer thread. It uses the same
	 * two-outstanding and 10-tick overrun rules as PeriodVariable.
	 */
	private class PeriodMemory {
		private java.util.Timer timer;
		private PartMemory partMemory;
		private int overCounter;
		private int balansCounter;
		private int priority;
		private ActionListener listener;
		private VmListenerEnd listenerRead;
		private int period;

		PeriodMemory(final VmMemory pMemory, int pAddress, int pSize, int pPriority, ActionListener pListener) {
			partMemory = new PartMemory(pMemory, pAddress, pSize);
			balansCounter = 0;
			priority = pPriority;
			listener = pListener;

			listenerRead = new VmListenerEnd() {
				@Override
				public void endListener(final VmVariable pVar, final boolean pSuccess) {
					if (balansCounter > 0) {
						balansCounter--; // remove balans
					}
					if (listener != null) {
						listener.actionPerformed(null);
					}
				}
			};
		}

		void start(int pPeriod) {
			// Prevents a second timer and a second registration of listenerRead.
			stop();
			period = pPeriod;
			VmVariable v = partMemory.getLastVar();
			// With no variable in the range, nothing lowers the count. Reads then pause after two
			// until the overrun reset.
			if (v != null) {
				v.addReadListener(listenerRead);
			}
			timer = new java.util.Timer();
			// Delay 0 gives a first read at once. java.util.Timer rejects a period of 0 or less.
			timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if (periodEnabled == 0 && externalEnabled) {
								if (balansCounter >= 2) {
									overCounter++;
								} else {
									overCounter = 0;
								}
								if (overCounter >= 10) { // cancel blocking
									balansCounter = 0;
								}
								// pause if first reading not complete
								if (connectBaseInterface != null && 
								    connectBaseInterface.getConnectState() && 
									balansCounter < 2) {
									balansCounter++;
									partMemory.memory.read(partMemory.address, partMemory.size, priority);
								}
							}
						}
					}, 0, pPeriod);
		}
		void stop() {
			// The listener was registered only by start(), so it is removed only when a timer
			// exists.
			if (timer != null) {
				timer.cancel();
				timer = null;
				VmVariable v = partMemory.getLastVar();
				if (v != null) {
					v.removeReadListener(listenerRead);
				}
			}
		}
	}

	private class PartMemory {
		VmMemory memory;
		int address;
		int size;


		PartMemory(final VmMemory pMemory, final int pAddress, int pSize) {
			memory = pMemory;
			address = pAddress;
			size = pSize;
		}
		/**
		 * Returns the highest-indexed variable with any bytes in the range, or null when none
		 * overlaps.
		 */
		VmVariable getLastVar() {
			for (int i = memory.getVarQty() - 1; i >= 0; i--) {
				VmVariable v = memory.getVar(i);
				if (v.getSizeInRange(address, size) > 0) {
					return v;
				}
			}
			return null;
		}
	}
}
