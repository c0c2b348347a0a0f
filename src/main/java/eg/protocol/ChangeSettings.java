package eg.protocol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Timer;

/**
 * Klasa przekazuje informacje o zmianie ustawien w urzadzeniu. To znaczy,
 * dokonano zapisu w dowolnej pamieci znajdujacej sie na liscie zarejestrowanych pamieci
*/
public class ChangeSettings {
	/**
	 * Reads the connection state and time of the current connection; one Timer polls the
	 * registered memories for writes.
	 */
	private ConnectBaseInterface connectManager;
	private boolean changed;
	private final ArrayList<VmMemory> memoryList = new ArrayList<VmMemory>();
	private ActionListener listener;
	private Timer timer;
	
	public ChangeSettings(ConnectBaseInterface pConnectManager, ActionListener pListener) {
		connectManager = pConnectManager;
		listener = pListener;
		changed = false;
		
		//reset flagi i restart sprawdzania po rozlaczeniu
		connectManager.addDisconnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				changed = false;
				if (timer.isRunning()) timer.stop();
				timer.start();
			}
		});
		
		//co 0.5s sprawdzanie czy nastapil zapis na dowolnym param
		timer = new Timer(500, new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				boolean ch = false;
				
				if (!connectManager.getConnectState()) return;
				// Once a change has been reported, polling does nothing until a disconnect clears
				// the flag.
				if (changed) return;
				
				for (int i=0; i<memoryList.size(); i++)
					if (memoryList.get(i).getWriteTimeStamp()>connectManager.getConnectTimeStamp()) {
						ch = true;
						break;
					}
				
				if (ch) notifySettingsModification();
			} 
		});
		
		timer.start();		
	}
	
	public void addMemory(VmMemory pMemory) {
		// Null and duplicate memories are ignored, so each memory is checked once per tick.
		if ((pMemory!=null) && (!memoryList.contains(pMemory))) memoryList.add(pMemory);
	}
	
	public void notifySettingsModification() {
		if (!connectManager.getConnectState()) return;
		if (changed) return;
		// The listener fires at most once per connection, with a null event. The timer stays
		// stopped until the disconnect listener restarts it.
		changed = true;
		timer.stop();
		listener.actionPerformed(null);
	}
}
