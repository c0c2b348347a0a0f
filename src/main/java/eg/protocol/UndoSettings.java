/*
 * Keeps an undo/redo history of the byte contents of registered memory objects and writes older or
 * newer snapshots back to them. A 400 ms Swing timer polls the read manager: when the connect
 * reading has finished it enables undo and resets the history, and when that state is lost it
 * disables undo and resets again. While enabled it detects edits by CRC and stores one snapshot
 * after the data stops changing. The undo and redo buttons call restore, which moves a shared
 * level counter and has every memory write back its snapshot.
 */
package eg.protocol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.zip.CRC32;

import javax.swing.AbstractButton;
import javax.swing.Timer;

public class UndoSettings {
	/**
	 * Number of undo steps kept; each memory's list holds one more entry for the current state.
	 */
	private static final int MAX_LEVEL = 20;
	private ReadManager readManager;
	private AbstractButton undoButton;
	private AbstractButton rendoButton;
	/**
	 * Snapshot history of one memory; entries are oldest first, and the outer undoLevel picks one
	 * counted back from the newest.
	 */
	private class UndoMemory {
		VmMemory memory;
		byte[] data;
		final CRC32 crc = new CRC32();
		final LinkedList<byte[]> dataList = new LinkedList<byte[]>();
		
		UndoMemory(final VmMemory pMemory) {
			memory = pMemory;
			clear();
		}

		/**
		 * Reloads the full memory into data and compares its CRC with the previous call's, so each
		 * call also moves the baseline.
		 */
		boolean isChange() {
			data = memory.getData(memory.getAddress(), memory.getSize());
			long lastCrc=crc.getValue();
			crc.reset();
			crc.update(data);
			if(lastCrc!=crc.getValue()){
				return true;
			}
			return false;
		}

		/**
		 * Resets the shared undoLevel and undoSize, then stores the current contents as the only
		 * entry.
		 */
		void clear() {
			undoLevel = 0;
			undoSize=0;
			dataList.clear();
			isChange();
			saveUndoData();
		}

		/**
		 * Drops the redo entries first: with undoLevel 2, the two newest snapshots go before the
		 * new one is added.
		 */
		void saveUndoData() {
			for (int i=0;i<undoLevel;i++){
				dataList.pollLast();
			}
			dataList.add(data);
			if(dataList.size()>MAX_LEVEL+1){
				dataList.pollFirst();
			}
		}

		void restoreData() {
			// With 3 entries and undoLevel 1 this reads index 1, the snapshot before the newest.
			byte[] writeData=dataList.get(dataList.size()-undoLevel-1);
			byte[] memData=memory.getData(memory.getAddress(), memory.getSize());
			memory.setData(memory.getAddress(), writeData,true); 
			// Updates the CRC baseline so the timer does not record this restore as a new edit.
			isChange();
			// check is change
			int beginAddress=0, size=0;
			// Joins neighbouring changed variables into runs: if A (2 bytes) and B (4) changed and
			// C did not, one write of 6 bytes starts at A's address.
			for (int i=0;i<memory.getVarQty();i++){
				VmVariable var=memory.getVar(i);
				boolean change=false;
				int offset=var.getAddress()-memory.getAddress();
				for(int j=0;j<var.getSize();j++,offset++){
					if(writeData[offset]!=memData[offset]){
						change=true;
						break;
					}
				}
				if(change){
					if(size==0){
						beginAddress=var.getAddress();
					}
					size+=var.getSize();
				}
				else {
					if(size>0){
						memory.write(beginAddress, size);
					}
					beginAddress=0;
					size=0;
				}
			}
			if(size>0){
				memory.write(beginAddress, size);
			}
		}
	}

	private final ArrayList<UndoMemory> memoryList = new ArrayList<UndoMemory>();
	private boolean enabled;
	/**
	 * Shared by all UndoMemory objects: undoLevel counts steps back from the newest snapshot,
	 * undoSize how many steps can be undone.
	 */
	private int undoLevel, undoSize;
	private Timer timer;

	/**
	 * Constructor
	 * @param pReadManager
	 * @param pUndoButton
	 * @param pRendoButton
	 */
	public UndoSettings(final ReadManager pReadManager, final AbstractButton pUndoButton, final AbstractButton pRendoButton) {
		readManager = pReadManager;
		undoButton = pUndoButton;
		rendoButton = pRendoButton;
		enabled = false;
		
		clear();

		if (undoButton != null) {
			undoButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent arg0) {
					restore(1);
				}
			});
		}
		if (rendoButton != null) {
			rendoButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent arg0) {
					restore(-1);
				}
			});
		}
		timer = new Timer(400, new ActionListener() {
			private boolean lastChange, lastReadEnd=false;
			public void actionPerformed(final ActionEvent ae) {
				boolean change = false;
				boolean readEnd = readManager.isConnectReadEnd();
				if (!readEnd && lastReadEnd) { //  lost connection
					enabled = false;
					clear();
				}
				if (readEnd && !lastReadEnd) { // activate undo
					enabled = true;
					clear();
				}
				if (enabled) {
					for (int i = 0; i < memoryList.size(); i++) {
						if (memoryList.get(i).isChange()) {
							change = true;
						}
					}
					// Saves only on the tick after a change was seen and none is seen now, so a
					// burst of edits becomes one step.
					if (lastChange && !change) {
						// save history
						for (int i=0;i<memoryList.size();i++){
							memoryList.get(i).saveUndoData();
						}
						// Example: undoSize 5 and undoLevel 2 become 3, then 4 with the new step.
						undoSize-=undoLevel;
						undoLevel=0;
						undoSize++;
						if(undoSize>MAX_LEVEL){
							undoSize=MAX_LEVEL;
						}
						if(undoButton!=null){
							undoButton.setEnabled(true);
						}
						if(rendoButton!=null){
							rendoButton.setEnabled(false);
						}
					}
				}
				lastChange = change;
				lastReadEnd = readEnd;
			}
		});
		timer.start();
	}
	/**
	 * Clear settings and object. Cancel any activity
	 */
	public void clean() {
		timer.stop();
		memoryList.clear();
	}
	/**
	 * Add memory object to restore 
	 * @param pMemory VmMemory object
	 */
	public void addMemory(final VmMemory pMemory){
		if (pMemory != null) {
			memoryList.add(new UndoMemory(pMemory));
		}
	}
	/**
	 * Restor data one level back or forward (Undo-redo)
	 * @param pDirection 1 one level back, -1 one level forward
	 * @return true if there is data for undo/redo
	 */
	public boolean restore(int pDirection){
		// Levels outside 0..undoSize are refused and nothing is written.
		final int level=undoLevel+pDirection;
		if(level>=0 && level<=undoSize){
			undoLevel=level;
			for (int i=0;i<memoryList.size();i++){
				memoryList.get(i).restoreData();
			}
			if(undoButton!=null) undoButton.setEnabled(level!=undoSize);
			if(rendoButton!=null) rendoButton.setEnabled(undoLevel>0);
			return true;
		}
		return false;
	}
	
	private void clear(){
		for (int i=0;i<memoryList.size();i++){
			memoryList.get(i).clear();
		}
		if(undoButton!=null) undoButton.setEnabled(false);
		if(rendoButton!=null) rendoButton.setEnabled(false);
	}
}
