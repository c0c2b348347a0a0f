package eg.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ProgressBarUI;

/**
 * Kontrolka z tekstem "czekajta ..."
 * Możliwa kontrola z jednego miejsca, obsługa wielu równoległych kontrolek
  */
public class WaitingDialog extends JDialog implements WaiterInterface{
    private Component parent;
    private boolean activeBlockade;
    private boolean innerPanelsBorders = true;
    private boolean isShapedWindowSupported = false;
    private boolean horizontalRoundLayout = false;
    private Class progressBarUIClass = null;

    private final ArrayList<Component> blockCmp = new ArrayList<>();
    private final ArrayList<WaitingPanel> waitingList = new ArrayList<>();
    
    /** Creates new form WaitingDialog */
    public WaitingDialog(JFrame pParent, boolean pActiveBlockade) {
        // The dialog is non-modal, so on() returns to the caller at once. Input is blocked by
        // disabling components instead.
        super(pParent, false);
        initComponents();
        activeBlockade = pActiveBlockade;
        parent = pParent;
        verifyGraphicsEnvironment();
    }
    public WaitingDialog(JFrame pParent) {
        this(pParent, true);
    }
    public WaitingDialog(javax.swing.JDialog pParent, boolean pActiveBlockade) {
        super(pParent, false);
        initComponents();
        activeBlockade = pActiveBlockade;
        parent = pParent;
        verifyGraphicsEnvironment();
    }
    public WaitingDialog(javax.swing.JDialog pParent) {
        this(pParent, true);
    }

    /**
     * Dodaje komponent który będzie blokowany w trakcie pracy kontrolki
     * (tylko w wypadku wcześniejszego użycia przystawić true podczas tworzenia)
     * @param pCmp - komponent do zablokowania
     */
    @Override
    public void addBlockade(Component pCmp){
    	if(pCmp != null) blockCmp.add(pCmp);
    }
    /** nadaje komponentowi komunikat i uruchamia okienko
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność 
    * @param pComponent - w stosunku do której pojawi sie okienko
    */
    @Override
    public void on(int pId, String pText, Component pComponent){
    	// An id that is already shown is ignored; its text and settings stay as first given.
    	if(getIndexOfId(pId) != -1) return;
    	WaitingPanel wp = addWaitingPanel(pId, false);
    	setBlockade();
    	wp.setText(pText);
    	wp.progressBar.setIndeterminate(true);
    	wp.progressBar.setStringPainted(false);
    	openDialog(pComponent);
    }
    /** nadaje komponentowi komunikat i uruchamia okienko
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność
    */
    @Override
    public void on(int pId, String pText){
    	on(pId, pText, parent);
    }
    /** nadaje komponentowi komunikat i uruchamia okienko z paskiem postępu, które jest nadawcą
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność
    * @param pComponent - w stosunku do której pojawi sie okienko
    * @return referencja kontrolki postępu
    */
    @Override
    public JProgressBar onProgress(int pId, String pText, Component pComponent){
    	// For an id already shown, the existing bar is returned and the new text is not applied.
    	int i = getIndexOfId(pId);
    	if(i == -1){
    		WaitingPanel wp = addWaitingPanel(pId, false);
    		setBlockade();
    		wp.setText(pText);
    		wp.progressBar.setMaximum(100);
    		wp.progressBar.setIndeterminate(false);
    		wp.progressBar.setStringPainted(true);
    		wp.progressBar.setValue(0);
    		openDialog(pComponent);
    		return wp.progressBar;
    	}
    	else return waitingList.get(i).progressBar;
    }
    /** nadaje komponentowi komunikat i uruchamia okienko z paskiem postępu, które jest nadawcą
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność
    * @return referencja kontrolki postępu
    */
    @Override
    public JProgressBar onProgress(int pId, String pText){
        return onProgress(pId, pText, parent);
    }
    /** nadaje komponentowi komunikat i uruchamia okienko z paskiem postępu ze switch-em cancel
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność
    * @param pComponent - w stosunku do której pojawi sie okienko
    * @param pListener - obsługa kliknięcia w przycisk anulowania
    * @return referencja kontrolki postępu
    */
    @Override
    public JProgressBar onProgress(int pId, String pText, Component pComponent, ActionListener pListener){
    	int i = getIndexOfId(pId);
    	if(i == -1){
    		// Only this variant creates the panel with a cancel button, so cancelButton is
    		// non-null only here.
    		WaitingPanel wp = addWaitingPanel(pId, true);
    		setBlockade();
    		wp.setText(pText);
    		wp.progressBar.setMaximum(100);
    		wp.progressBar.setIndeterminate(false);
    		wp.progressBar.setStringPainted(true);
    		wp.progressBar.setValue(0);
    		// The listener stays attached for the panel's lifetime. The panel is not closed on
    		// click; the caller must call off().
    		wp.cancelButton.addActionListener(pListener);
    		openDialog(pComponent);
    		return wp.progressBar;
    	}
    	else return waitingList.get(i).progressBar;
    }
    /**
     * uruchamia okienko z paskiem postępu, które samo zamyka się po podanym czasie (ms)
    * @param pId - identyfikator kontrolki
    * @param pText - tekst opisujący czynność
    * @param pOffDelay - czas działania (zostanie podzielony w 10 części) w ms
    * @param pListener - wywoływany po zamknięciu kontrolki (może być null)
    */
    @Override
    public void on(int pId, String pText, int pOffDelay, ActionListener pListener){
    	if(getIndexOfId(pId) != -1) return;
    	WaitingPanel wp = addWaitingPanel(pId, false);
    	setBlockade();
    	wp.setText(pText);
    	wp.progressBar.setMaximum(10);
    	wp.progressBar.setIndeterminate(false);
    	wp.progressBar.setStringPainted(true);
    	wp.progressBar.setValue(0);
    	wp.setOffTimer(pOffDelay, pListener);
    	openDialog(parent);
    }
    @Override
    public void on(int pId, String pText, int pOffDelay) {
    	on(pId, pText, pOffDelay, null);
    }
    @Override
    public boolean isOn(int pId) {
    	return getIndexOfId(pId) != -1;
	}
    /**
     * Zamyka określone okienko i zwalnia blokadę
     * @param pId - identyfikator kontrolki
     * @return - czy znaleziono i wyłączono kontrolkę
     */
    @Override
    public boolean off(int pId){
    	boolean retVal = false;
    	int i = getIndexOfId(pId);
    	if(i != -1){
    		WaitingPanel wp = waitingList.get(i);
    		// The timer is stopped first, so it cannot tick again and call off() for a panel that
    		// is already removed.
    		if(wp.timer != null) wp.timer.stop();
    		gradientPanel.remove(wp.panel);
    		pack();
    		waitingList.remove(i);
    		retVal = true;
    	}
    	// This runs whether or not pId was found. Once no panel is left, the parent and every
    	// registered component are enabled again and the dialog is released.
    	if(waitingList.isEmpty()){
    		if(activeBlockade){
    			parent.setEnabled(true);
    			for(int index = 0; index<blockCmp.size(); index++) blockCmp.get(index).setEnabled(true);
    		}
    		dispose();
    	}
    	pack();
    	updateShape();
    	setLocationRelativeTo(parent);
    	return retVal;
    }
    /**
     * Zamyka wszyskie kontrolki
     * Kontrolki uniemożliwiające takie działanie muszą móc takie zlecenie
     * zignorować ustawiając allOffEnabled == false
     * @see WaitingDialog#setOffAllDisabledId(int pId)
     */
    @Override
    public void offAll(){
    	// After a removal the index is stepped back, so the element that shifted into this slot is
    	// still checked.
    	for(int index = 0; index<waitingList.size(); index++){
    		WaitingPanel wp = waitingList.get(index);
    		if(wp.allOffEnabled){
    			if(wp.timer != null) wp.timer.stop();
    			gradientPanel.remove(wp.panel);
    			pack();
    			waitingList.remove(index);
        		index--;
    		}
    	}
    	if(waitingList.isEmpty()){
    		if(activeBlockade){
    			parent.setEnabled(true);
    			for(int index = 0; index<blockCmp.size(); index++) blockCmp.get(index).setEnabled(true);
    			}
    		dispose();
    	}
    }
    /* Wyłącza dla kontrolki o danym pId możliwość zamknięcia przez offAll(),
     * offAll() ignoruje wtedy tę kontrolkę
    */
    @Override
    public void setOffAllDisabledId(int pId){
    	for(int index = 0; index<waitingList.size(); index++){
    		// Ids are unique in the list because the on methods refuse duplicates, so at most one
    		// entry matches.
    		if(waitingList.get(index).id == pId) waitingList.get(index).allOffEnabled = false;
    	}
    }
    /**
     * Sprawdza czy na liście jest już dane indentyfikator id
     * @param pId - szukany identyfikator
     * @return index znalezionego elementu (lub -1)
     */
    private int getIndexOfId(int pId){
    	// Linear search; returns -1 when the id is absent.
    	for(int index = 0; index<waitingList.size(); index++){
    		if(waitingList.get(index).id == pId) return index;
    	}
    	return -1;
    }
    /**
     * Niestatyczny panel
     */
    private class WaitingPanel {
    	int id;
    	JPanel panel;
    	JProgressBar progressBar;
    	JLabel label;
    	JButton cancelButton;
    	boolean allOffEnabled = true;
    	private Timer timer;
    	
    	WaitingPanel(int pId, boolean pWithCancel) {
    		id = pId;
    		panel = new JPanel();
    		// The border setting is read only here, so changing it affects only panels created
    		// afterwards.
    		if(innerPanelsBorders) panel.setBorder(javax.swing.BorderFactory.createLineBorder(Color.BLACK));
    		panel.setOpaque(false);
    		panel.setLayout(new GridBagLayout());
    		// napis
    		label = new JLabel("Czekajta...");
    		GridBagConstraints gridBagConstraints = new GridBagConstraints();
    		gridBagConstraints.gridx = 0;
    		gridBagConstraints.gridy = 0;
    		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
    		panel.add(label, gridBagConstraints);
    		// pasek
    		progressBar = new JProgressBar();
    		progressBar.setMaximum(10);
    		progressBar.setIndeterminate(true);
    		
    		ProgressBarUI progressBarUI = null;
    		// With a custom UI, the bar takes row 0 in place of the hidden label and shows the
    		// text as its own string. If instantiation fails, progressBarUI stays null and the
    		// default layout below is used.
    		if(progressBarUIClass != null){
    			try {
    				// A fresh UI instance is made per bar, because a UI delegate is installed on
    				// one component.
    				Object object = progressBarUIClass.newInstance();
    				progressBarUI = (ProgressBarUI) object;
    				progressBar.setUI(progressBarUI);
    				progressBar.setStringPainted(true);
    				label.setVisible(false);
    				gridBagConstraints = new GridBagConstraints();
    	    		gridBagConstraints.gridx = 0;
    	    		gridBagConstraints.gridy = 0;
    	    		gridBagConstraints.weightx = 1.0f;
    	    		gridBagConstraints.weighty = 1.0f;
    	    		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    	    		panel.add(progressBar, gridBagConstraints);
    			} catch (InstantiationException|IllegalAccessException ex) {
    				System.err.println(ex.toString());
    			}
    		}
    		if(progressBarUI == null){
        		progressBar.setStringPainted(false);
        		progressBar.setString("0 %");
        		progressBar.setPreferredSize(new java.awt.Dimension(250, 18));
        		gridBagConstraints = new GridBagConstraints();
        		gridBagConstraints.gridx = 0;
        		gridBagConstraints.gridy = 1;
        		gridBagConstraints.weightx = 1.0f;
        		gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        		panel.add(progressBar, gridBagConstraints);

        		progressBar.addChangeListener(new ChangeListener(){
            		@Override
            		public void stateChanged(ChangeEvent ce){
            			// The percentage is computed relative to the bar range. For example, value
            			// 3 with min 0 and max 10 gives 30 %. Callers always set max to 10 or 100
            			// with min 0, so the divisor is never zero.
            			int v = (progressBar.getValue() - progressBar.getMinimum()) * 100 /
            											(progressBar.getMaximum() - progressBar.getMinimum());
            			progressBar.setString(String.valueOf(v) + " %");
            		}
            	});
    		}
    		// przycisk
    		if(pWithCancel){
    			cancelButton = new JButton("Cancel");
    			cancelButton.setText("Cancel");
    			cancelButton.setName("cancelButton");
    			gridBagConstraints = new GridBagConstraints();
    			gridBagConstraints.gridx = 0;
    			gridBagConstraints.gridy = 2;
    			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
    			panel.add(cancelButton, gridBagConstraints);
    		}
    	}
    	void setOffTimer(int pOffDelay, ActionListener pListener){
    		// Delay per tick is the total time split into as many ticks as the bar maximum, which
    		// is 10 here. For example, 3000 ms gives a 300 ms tick, and the bar fills in 10 ticks.
    		// Integer division means a total under 10 ms gives a zero delay.
    		timer = new Timer(pOffDelay / progressBar.getMaximum(), new ActionInActionListener(pListener));
    		timer.setRepeats(true);
    		timer.start();
    	}
    	private class ActionInActionListener implements ActionListener {
    		ActionListener listener;
    		ActionInActionListener(ActionListener pListener){
    			listener = pListener;
    		}
    		@Override
    		public void actionPerformed(ActionEvent ae) {
    			// Each tick advances the bar by one. On reaching the maximum, the timer stops and
    			// the panel is closed through off(id). Only after that is the caller's listener
    			// run, and it gets a null event.
    			int v = progressBar.getValue() + 1;
    			progressBar.setValue(v);
    			if(v >= progressBar.getMaximum()){
    				timer.stop();
    	    		off(id);
    	    		if(listener != null) listener.actionPerformed(null);
    	    	}
    		}
    	}
    	private void setText(String text){
    		// The text goes to whichever element displays it. That is the label for the default
    		// UI, or the bar string when a custom UI hides the label.
    		if(label.isVisible()) label.setText(text);
    		if(progressBar.isStringPainted()) progressBar.setString(text);
    	}
    }
    /**
     * Dodaje panel kontrolki do okna
     * @param pId - identyfikator kontrolki
     * @param pWithCancel - czy ma zawierać przycisk Cancel
     * @return referencja okna na liście okien
     */
    private WaitingPanel addWaitingPanel(int pId, boolean pWithCancel){
    	WaitingPanel wp = new WaitingPanel(pId, pWithCancel);
    	waitingList.add(wp);
    	// The panel is added to the gradient panel, so the layout set there decides stacking:
    	// vertical by default, side by side after changeLayoutToHorizontal().
    	gradientPanel.add(wp.panel);
    	pack();
    	updateShape();
    	setLocationRelativeTo(parent);
    	return wp;
    }
    /**
     * Ustawia parenta i listę kontrolek na off
     */
    private void setBlockade(){
    	if(activeBlockade){
    		// When blocking is active, parent is dereferenced here and must be non-null.
    		parent.setEnabled(false);
			for(int index = 0; index<blockCmp.size(); index++) blockCmp.get(index).setEnabled(false);
		}
    }
    /**
     * Otwiera dialog ustawiony w stosunku do podanego komponentu
     * @param pRelativeCmp - komponent, względem którego pojawi się okienko
     */
    private void openDialog(Component pRelativeCmp){
        pack();
        updateShape();
        setLocationRelativeTo(pRelativeCmp);
        // Shows the dialog or brings it forward. Calls from several ids reuse the same window.
        setVisible(true);
    }
    /*****************************************************************************************************
     * Wygląd
     *****************************************************************************************************/
    /**
     * rysowanie obramowania elementów "miseczek" (inner) 
     * @return valueOfInnerBorders
     */
    public boolean isInnerPanelsBorders(){
    	return innerPanelsBorders;
    }
    /**
     * rysowanie obramowania elementów "miseczek" (inner)
     * @param pInnerPanelsBorders - czy ma się rysować ramka
     */
    public void setInnerPanelsBorders(boolean pInnerPanelsBorders) {
        innerPanelsBorders = pInnerPanelsBorders;
    }
    /**
     * Dostosowywuje wygląd do klasy nie potrzebującej parametru (ProgressBarUI z javax)
     * @param progresBarUIClassName pełna nazwa klasy dziedziczącej po ProgressBarUI
     * @return czy udało się ustawić klasę wyglądu
     */
    public boolean setProgresBarUI(String progresBarUIClassName){
    	boolean success = false;
    	try {
    		Class newClass = Class.forName(progresBarUIClassName);
    		// The class must have an accessible no-argument constructor. This instance serves only
    		// the type check and is discarded.
    		if(newClass.newInstance() instanceof ProgressBarUI){
    			progressBarUIClass = newClass;
    			success = true;
    		}
    		else
    			System.err.println(progresBarUIClassName + " nie dziedziczy po ProgressBarUI");
    	} catch (ClassNotFoundException|InstantiationException|IllegalAccessException ex) {
    		System.err.println("Nie udało się utworzyć klasy: " + progresBarUIClassName);
    		System.err.println(ex.toString());
    	}
    	return success;
    }
    public void changeLayoutToHorizontal(){
    	// Switching to horizontal also turns on elliptical shaping in updateShape().
    	gradientPanel.setLayout(new javax.swing.BoxLayout(gradientPanel, javax.swing.BoxLayout.LINE_AXIS));
    	horizontalRoundLayout = true;
    }
    private void updateShape(){
		// The window is shaped only in horizontal layout and when per-pixel transparency is
		// supported; otherwise it stays rectangular. Each panel contributes one ellipse, placed
		// side by side. For example, widths 270 and 270 give ellipses starting at x 0 and 270.
		if(horizontalRoundLayout && isShapedWindowSupported){
			java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
			int x_offset = 0;
			for(WaitingPanel wp : waitingList){
				// The sizes come from the preceding pack(), so updateShape() must follow pack().
				int width = wp.panel.getWidth(), height = wp.panel.getHeight();
				Ellipse2D.Double el = new java.awt.geom.Ellipse2D.Double(x_offset, 0, width, height);
				path.append(el, true);
				x_offset += width;
			}
			setShape(path);
		}
    }
    private void verifyGraphicsEnvironment(){
    	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    	GraphicsDevice gd = ge.getDefaultScreenDevice();
    	// Support is checked once, on the default screen device, when the dialog is created.
    	isShapedWindowSupported = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        gradientPanel = new GradientPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(66, 31));
        setName("waitingDialog"); // NOI18N
        // Window.setShape is only allowed on an undecorated dialog.
        setUndecorated(true);
        setResizable(false);
        gradientPanel.setBeginColor(new java.awt.Color(238, 241, 255));
        gradientPanel.setEndColor(new java.awt.Color(131, 148, 192));
        gradientPanel.setMinimumSize(new java.awt.Dimension(66, 31));
        gradientPanel.setLayout(new javax.swing.BoxLayout(gradientPanel, javax.swing.BoxLayout.PAGE_AXIS));
        getContentPane().add(gradientPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public eg.components.GradientPanel gradientPanel;
    // End of variables declaration//GEN-END:variables
}
