/*
 * Provides a translucent overlay that is installed as the glass pane of a JFrame or JDialog and
 * shows waiting panels, each keyed by an int id. The on and onProgress calls add a panel with a
 * label, a progress bar and an optional Cancel button. On the first panel of a cycle they disable
 * the parent and every component registered through addBlockade, and each registered JDialog gets
 * a dimmed DialogGlassPane that mirrors the panels. The off and offAll calls remove panels, and
 * once the list is empty they re-enable everything and hide the overlay. Register components with
 * addBlockade before the first on() of a cycle, because the blockade is applied only once per
 * cycle.
 */
package eg.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

//_______________________________________________________________________________________________
//
//      półprzezroczysta warstwa blokująca okno i pokazująca panele oczekiwania
//
//_______________________________________________________________________________________________
public class GlassPaneWaiter extends JPanel implements WaiterInterface {
  /**
   * Window whose glass pane this panel becomes and which is disabled while the blockade holds.
   */
  private Window                  parent;
  /**
   * When false, the setBlockade and removeBlockade methods leave enabled states alone; the overlay
   * is still shown and hidden.
   */
  private boolean                 activeBlockade;

  /**
   * Read by each WaitingPanel constructor, so a change affects only panels created afterwards.
   */
  private boolean                 innerPanelsBorders      = true;
  private boolean                 translucencySupported   = false;
  /**
   * Set on the first setBlockade of a cycle and cleared in removeBlockade, so components are
   * disabled once per cycle.
   */
  private boolean                 blockadeAlreadySet      = false;
  /**
   * Set by setProgresBarUI; when non-null, every new WaitingPanel creates its own instance of this
   * UI class.
   */
  private Class                   progressBarUIClass      = null;

  //****************************************************************************
  private final ArrayList<Component>         blockCmp            = new ArrayList<>();

  //****************************************************************************
  private final ArrayList<WaitingPanel>      waitingList         = new ArrayList<>();

  //****************************************************************************
  private final ArrayList<DialogGlassPane>   dialogGlassPanes    = new ArrayList<>();

  //****************************************************************************
  private Color                   blockadeBackground     = new Color(0, 0, 0, 100);

  //****************************************************************************
  //******************************  COMPONENTS  ********************************
  //****************************************************************************
  private JPanel centerPanel;
  //****************************************************************************
  //******************************  koniec COMPONENTS  *************************
  //****************************************************************************

  //_______________________________________________________________________________________________
  public GlassPaneWaiter(Window parent) throws Exception {
    // Blocking is on by default.
    this(parent, true);
  }

  //_______________________________________________________________________________________________
  public GlassPaneWaiter(Window parent, boolean activeBlockade) throws Exception {
    this.parent         = parent;
    this.activeBlockade = activeBlockade;
    
    // Builds centerPanel before anything can add waiting panels to it.
    initComponents();
    
    verifyGraphicsEnvironment();

    // Only JFrame and JDialog have a glass pane to replace; any other Window type throws, and a
    // null parent fails with a NullPointerException on getClass in that branch.
    if(parent instanceof JFrame) {
      JFrame frame = (JFrame)parent;
      frame.setGlassPane(this);    
    } else if(parent instanceof JDialog) {
      JDialog dialog = (JDialog)parent;
      dialog.setGlassPane(this); 
    } else {
        throw new Exception("Nie poprawny parametr: \"parent\": "+parent.getClass().getCanonicalName() + 
                          "\nPowinien być: JDialog lub JFrame!!!");
    }
    
    // Non-opaque, so only the translucent fill painted in paintComponent covers the window.
    setOpaque(false);
  }
  
  //_______________________________________________________________________________________________
  @Override
  public void addBlockade(Component pCmp) {
    // A null argument is ignored. A component added while a blockade is active is not disabled
    // until the next cycle.
    if(pCmp != null) {
      blockCmp.add(pCmp);
    }
  }

  
  //_______________________________________________________________________________________________
  @Override
  public void on(int pId, String pText) {
    on(pId, pText, parent);
  }

  //_______________________________________________________________________________________________
  @Override
  public void on(int pId, String pText, Component pComponent) {
    // A repeated id is ignored, and its text is not updated.
    if(getIndexOfId(pId) != -1) 
      return;  //to id zawiera się w bieżącej liście - nie dodawaj ponownie...

    setBlockade();
    // Indeterminate bar, so no percentage and no timer.
    addWaitingPanel(pId, false, pText, true);
    
    openDialog(pComponent);
  }

  //_______________________________________________________________________________________________
  @Override
  public void on(int pId, String pText, int pOffDelay) {
    on(pId, pText, pOffDelay, null);
  }
 
  //_______________________________________________________________________________________________
  @Override
  public void on(int pId, String pText, int pOffDelay, ActionListener pListener) {
    if(getIndexOfId(pId) != -1) 
      return;  //to id zawiera się w bieżącej liście - nie dodawaj ponownie...
    
    setBlockade();
    WaitingPanel wp = addWaitingPanel(pId, false, pText, false);
    
    // Timed panel: the bar counts 0 to 10, one step per pOffDelay/10 ms, and at 10 the panel
    // removes itself and calls pListener. For example, 3000 gives ten ticks 300 ms apart.
    wp.progressBar.setMaximum(10);
    wp.progressBar.setValue(0);
    wp.setOffTimer(pOffDelay, pListener);

    openDialog(parent);
  }

  //_______________________________________________________________________________________________
  @Override
  public JProgressBar onProgress(int pId, String pText) {
    return onProgress(pId, pText, parent);
  }

  //_______________________________________________________________________________________________
  @Override
  public JProgressBar onProgress(int pId, String pText, Component pComponent) {
    WaitingPanel wp;
    
    // An existing id returns its current bar unchanged; the text, maximum and value are left
    // alone.
    int i = getIndexOfId(pId);
    
    if(i == -1) {
      setBlockade();
      wp = addWaitingPanel(pId, false, pText, false);
      // Determinate bar from 0 to 100, so the caller can set the percent directly as the value.
      wp.progressBar.setMaximum(100);
      wp.progressBar.setValue(0);
      openDialog(pComponent);
      return wp.progressBar;
    } else {
      return waitingList.get(i).progressBar;
    }
  }
  
  //_______________________________________________________________________________________________
    @Override
  public JProgressBar onProgress(int pId, String pText, Component pComponent, ActionListener pListener) {
    WaitingPanel wp;

    int i = getIndexOfId(pId);
    
    if(i == -1) {
      setBlockade();
      // The only path that builds a panel with a Cancel button, so cancelButton is non-null here.
      wp = addWaitingPanel(pId, true, pText, false);
      wp.progressBar.setMaximum(100);
      wp.progressBar.setValue(0);
      // Nothing here removes the panel on Cancel; pressing it only runs pListener.
      wp.cancelButton.addActionListener(pListener);
      openDialog(pComponent);
      return wp.progressBar;
    } else {
      return waitingList.get(i).progressBar;
    }
  }
      
  //_______________________________________________________________________________________________
  @Override
  public boolean isOn(int pId) {
    return getIndexOfId(pId) != -1;
  }

  //_______________________________________________________________________________________________
  //
  //    Wyłącza panel z listy. Jeśli to ostatni, to zdejmuje blokadę.
  //
  //_______________________________________________________________________________________________
  @Override
  public boolean off(int pId) {
    WaitingPanel wp;

    boolean retVal = false;
    
    int i = getIndexOfId(pId);
    
    // The timer is stopped first so a timed panel cannot tick, and call off again, after it is
    // removed.
    if(i != -1) {
      wp = waitingList.get(i);
      if(wp.timer != null) {
        wp.timer.stop();
      }
      centerPanel.remove(wp.panel);
      waitingList.remove(i);
      retVal = true;
    }
    
    // Checked even when pId was not found, so off on an unknown id with an empty list still lifts
    // the blockade and hides the overlay.
    if(waitingList.isEmpty()) {
      removeBlockade();
    }
    
    // Re-lays out the remaining panels after the removal.
    centerPanel.validate();
    
    return retVal;  
  }
    
  //_______________________________________________________________________________________________
  @Override
  public void offAll() {
    WaitingPanel wp;
    
    // After a removal, i-- keeps the index on the element that shifted into slot i, so no panel is
    // skipped.
    for(int i = 0; i < waitingList.size(); i++) {
      wp = waitingList.get(i);
      
      // Panels marked through setOffAllDisabledId survive offAll and keep the blockade up.
      if(wp.allOffEnabled) {
        if(wp.timer != null) {
          wp.timer.stop();
        }
        centerPanel.remove(wp.panel);
        waitingList.remove(i);
        i--;
      }
    }
    
    if(waitingList.isEmpty()) {
      removeBlockade();
    }
  }

  //_______________________________________________________________________________________________
  @Override
  public void setOffAllDisabledId(int pId) {
    // Affects only panels now in the list; a later on() with the same id builds a fresh panel
    // whose allOffEnabled is true.
    for(WaitingPanel wp: waitingList) {
      if(wp.id == pId) {
        wp.allOffEnabled = false;
      }
    }
  }

  
  //_______________________________________________________________________________________________
  //
  //      Zwraca -1 jeśli nie ma takiego id
  //
  //_______________________________________________________________________________________________
  private int getIndexOfId(int pId) {
    // Linear search that returns the first match.
    for(int i = 0; i < waitingList.size(); i++) {
      if(waitingList.get(i).id == pId) {
        return i;
      }
    }
    
    return -1;
  }

  
  //_______________________________________________________________________________________________
  private WaitingPanel addWaitingPanel(int pId, boolean pWithCancel, String text, boolean indeterminate) {
    // Adds the panel to the list and to centerPanel, then validates so the layout includes it at
    // once.
    WaitingPanel wp = new WaitingPanel(pId, pWithCancel);
    
    waitingList.add(wp);
    centerPanel.add(wp.panel);
    centerPanel.validate();

    // setText runs before the string-painted flag changes, so with the default UI the text goes to
    // the label, and with a custom UI it goes into the bar's string.
    wp.setText(text);
    wp.progressBar.setIndeterminate(indeterminate); 
    // Determinate bars paint their string; with the default UI this starts as "0 %" and the
    // ChangeListener keeps it at the current percentage.
    wp.progressBar.setStringPainted(!indeterminate);
    
    // Each dialog overlay large enough to hold panels gets its own copy of the panel. Copies are
    // separate objects, so progress set on the returned bar does not reach them.
    if(activeBlockade) {    // Istnieje blokada związana z dodatkowymi komponentem - dialogiem...
      for(DialogGlassPane dgp: dialogGlassPanes) {
        if(dgp.hasProgressBars) {
          WaitingPanel dialogWp = new WaitingPanel(pId, pWithCancel);
          dgp.waitingList.add(dialogWp);
          dgp.centerPane.add(dialogWp.panel);
          
          // When the dialog's smaller side is under twice the bar's current width, the bar is
          // squared to a third of that side; for example, a size of 240 gives 80 by 80.
          if(dgp.size < dialogWp.progressBar.getWidth() * 2) {
            int side = dgp.size / 3;
            dialogWp.panel.setLayout(new FlowLayout());
            dialogWp.progressBar.setSize(         new Dimension(side, side));
            dialogWp.progressBar.setMaximumSize(  new Dimension(side, side));
            dialogWp.progressBar.setPreferredSize(new Dimension(side, side));
            dialogWp.progressBar.setMaximumSize(  new Dimension(side, side));
            dialogWp.panel.validate();
          }
          
          dialogWp.setText(text);
          dialogWp.progressBar.setIndeterminate(indeterminate); 
          dialogWp.progressBar.setStringPainted(!indeterminate);
        }
      }
    }
        
    return wp;
  }

  //_______________________________________________________________________________________________
  private void setBlockade() {
     // Runs only on the first call of a cycle. It disables the parent and the registered
     // components, and gives each registered JDialog a new dimmed overlay.
     if(activeBlockade && !blockadeAlreadySet) {
      blockadeAlreadySet = true;
      parent.setEnabled(false);

      for(Component cmp: blockCmp) {
        if(cmp instanceof JDialog) {
          JDialog dialog = (JDialog)cmp;
          DialogGlassPane dgp = new DialogGlassPane(dialog);
          dialogGlassPanes.add(dgp);

          // The dialog's previous glass pane is replaced, and the new overlay is shown at once.
          dialog.setGlassPane(dgp);
          dialog.getGlassPane().setVisible(true);
        }
        
        cmp.setEnabled(false);   
      }
    }
  }

  //_______________________________________________________________________________________________
  private void removeBlockade() {
    // Undoes setBlockade: it re-enables everything, hides the dialog overlays and clears the flag
    // so the next on() blocks again.
    if(activeBlockade) {
      parent.setEnabled(true);
      
      for(Component cmp: blockCmp) {
        cmp.setEnabled(true);   
        
        if(cmp instanceof JDialog) {
          JDialog dialog = (JDialog)cmp;
          dialog.getGlassPane().setVisible(false);
        }
      }
      
      blockadeAlreadySet = false;
    }
    
    // The overlay is hidden even when activeBlockade is false.
    setVisible(false);
  }
  
  //_______________________________________________________________________________________________
  private void openDialog(Component pRelativeCmp) {
    // Shows this glass pane, which makes the waiting panels and the dark fill appear over the
    // window.
    setVisible(true);
  }
  //_______________________________________________________________________________________________
  public boolean isInnerPanelsBorders() {
    return innerPanelsBorders;
  }
  //_______________________________________________________________________________________________
  public void setInnerPanelsBorders(boolean innerPanelsBorders) {
    this.innerPanelsBorders = innerPanelsBorders;
  }
  
  //_______________________________________________________________________________________________
  //
  //      Zwraca true, o ile udalo się ustawic UI klasy wg pewnego nazwy.
  //      Jeśli jest false, to zostanie użyte natywne UI
  //
  //_______________________________________________________________________________________________
  public boolean setProgresBarUI(String progresBarUIClassName) {
    // The class is instantiated once through its no-argument constructor only to check that it is
    // a ProgressBarUI; the Class object is kept. Failures are reported on System.err and give
    // false, so later panels keep the default UI.
    boolean success = false;
    
    try {
      Class  newClass = Class.forName(progresBarUIClassName);
      if(newClass.newInstance() instanceof ProgressBarUI) {
        progressBarUIClass = newClass;
        success = true;
      } else {
        System.err.println(progresBarUIClassName+" nie dziedziczy po ProgressBarUI");
      }
    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
      System.err.println("Nie udało się utworzyć klasy: "+progresBarUIClassName);
      System.err.println(ex.toString());
    }
    
    return success;
  }

  
    
  //_______________________________________________________________________________________________
  private void verifyGraphicsEnvironment() {
    // Records whether the default screen supports per-pixel transparency.
    GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    
    translucencySupported = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);
  }
  
  
  //_______________________________________________________________________________________________
  //_______________________________________________________________________________________________
  //  maluje blade tło
  //_______________________________________________________________________________________________
  @Override
  protected void paintComponent(Graphics g) {
    // Fills the whole pane with the translucent colour; the waiting panels are non-opaque and
    // paint over it.
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2d.setColor(blockadeBackground);
    g2d.fillRect(0, 0, getWidth(), getHeight());
  }
  
  
  //_______________________________________________________________________________________________
  //_______________________________________________________________________________________________
  //
  //
  //_______________________________________________________________________________________________
  private class DialogGlassPane extends JPanel {
    /**
     * Dimmed overlay for one blocked dialog; size is the dialog's smaller side, taken when the
     * overlay is built.
     */
    private JPanel                         centerPane;
    private boolean                        hasProgressBars = false;
    private final ArrayList<WaitingPanel>  waitingList     = new ArrayList<>();
    private int                            size;

    //_____________________________________________________________________________________________
    public DialogGlassPane(JDialog dialog) {
      centerPane = new JPanel();
      
      int w = dialog.getWidth();
      int h = dialog.getHeight();
      
      size = Math.min(w, h);
      
      // Only dialogs whose smaller side exceeds 200 px get the centred container that receives
      // mirrored panels; smaller ones get just the dark fill.
      if(size > 200) {
        hasProgressBars = true;
        
        centerPane.setOpaque(false);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx   = 0;
        gbc.gridy   = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        add(centerPane, gbc);

        setOpaque(false);
      }
    }
  
    //_______________________________________________________________________________________________
    @Override
    protected void paintComponent(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      g2d.setColor(blockadeBackground);
      g2d.fillRect(0, 0, getWidth(), getHeight());
    }
  }
  
  
  //_______________________________________________________________________________________________
  //_______________________________________________________________________________________________
  //
  //
  //_______________________________________________________________________________________________
  private class WaitingPanel {
    /**
     * One waiting entry. allOffEnabled decides whether offAll may remove it, and timer is set only
     * for timed panels.
     */
    int           id;
    JPanel        panel;
    JProgressBar  progressBar;
    JLabel        label;
    JButton       cancelButton;
    boolean       allOffEnabled = true;
    private Timer timer;

    //_______________________________________________________________________________________________
    //
    //      pWithCancel - dodaj przycisk "Cancel"
    //
    //_______________________________________________________________________________________________
    WaitingPanel(int pId, boolean pWithCancel) {
      ProgressBarUI     progressBarUI;
      GridBagConstraints gridBagConstraints;
      
      id  = pId;

      panel = new JPanel();
      // Reads the outer innerPanelsBorders flag as it is at construction time.
      if(innerPanelsBorders) {
        panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
      }
      panel.setOpaque(false);
      
      panel.setLayout(new GridBagLayout());

      // Placeholder that is replaced by setText while the label is visible.
      label = new JLabel("Czekajta...");
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx   = 0;
      gridBagConstraints.gridy   = 0;
      gridBagConstraints.anchor  = GridBagConstraints.LINE_START;
      gridBagConstraints.insets  = new Insets(10, 10, 0, 0);
      panel.add(label, gridBagConstraints);
      
      progressBar = new JProgressBar();
      progressBar.setMaximum(10);
      progressBar.setIndeterminate(true);

      progressBarUI = null;
      // Custom UI path: the bar takes row 0 in place of the hidden label and paints its string, so
      // setText writes the message onto the bar.
      if(progressBarUIClass != null) {
        try {
          Object instance = progressBarUIClass.newInstance();
          progressBarUI = (ProgressBarUI)instance;
          progressBar.setUI(progressBarUI);
          progressBar.setStringPainted(true);
          label.setVisible(false);

          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx   = 0;
          gridBagConstraints.gridy   = 0;
          gridBagConstraints.weightx = 1.0;
          gridBagConstraints.weighty = 1.0;
          gridBagConstraints.insets  = new Insets(0, 0, 0, 0);
          progressBar.setBackground(Color.red);
          panel.add(progressBar, gridBagConstraints);
        } catch (InstantiationException | IllegalAccessException ex) {
          System.err.println(ex.toString());
        }
      }
            
      // Default path: the label sits in row 0 and a 250 by 18 bar in row 1, with a percentage
      // string.
      if(progressBarUI == null) {  
        progressBar.setStringPainted(false);
        progressBar.setString("0 %");
        progressBar.setPreferredSize(new Dimension(250, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx   = 0;
        gridBagConstraints.gridy   = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets  = new Insets(5, 10, 10, 10);
        panel.add(progressBar, gridBagConstraints);
        progressBar.addChangeListener(new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent ce) {
            // Percent of the range with integer division; for example, max 10 and value 3 give "30
            // %", and max 100 and value 37 give "37 %".
            int v = (progressBar.getValue()    - progressBar.getMinimum()) * 100 / 
                    (progressBar.getMaximum()  - progressBar.getMinimum());
            progressBar.setString(String.valueOf(v)+" %");
          }
        });
      }
      
      // The Cancel button goes in row 2, under the bar.
      if(pWithCancel) {
        cancelButton = new JButton("Cancel");

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx   = 0;
        gridBagConstraints.gridy   = 2;
        gridBagConstraints.insets  = new Insets(0, 0, 3, 0);
        panel.add(cancelButton, gridBagConstraints);
      }
    }
  
    //_______________________________________________________________________________________________
    void setOffTimer(int pOffDelay, ActionListener pListener) {
      // The tick period is the delay divided by the bar maximum, which on() sets to 10 beforehand;
      // a delay under 10 ms gives a period of 0.
      timer = new Timer(pOffDelay/progressBar.getMaximum(), new ActionInActionListener(pListener));
      timer.setRepeats(true);
      timer.start();
    }
    
    //_______________________________________________________________________________________________
    private class ActionInActionListener implements ActionListener {
      ActionListener  listener;
      
      ActionInActionListener(ActionListener pListener) {
        listener = pListener;
      }
      
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Each tick advances the bar by one, and the ChangeListener refreshes the percentage text.
        int v = progressBar.getValue();
        
        v++;
        progressBar.setValue(v);
       
        // At the maximum the timer stops, off(id) removes this panel and may lift the blockade,
        // and then the listener runs with a null event.
        if(v >= progressBar.getMaximum()) {
          timer.stop();
          off(id);
          
          if(listener != null) {
            listener.actionPerformed(null);
          }
        }
      }
    }

    //_______________________________________________________________________________________________
    private void setText(String text) {
      // The text goes wherever it is visible: the label for the default UI, or the bar's string
      // when it is painted.
      if(label.isVisible()) {
        label.setText(text);
      }
      
      if(progressBar.isStringPainted()) {
        progressBar.setString(text);
      }
    }
  }
  
  
  //****************************************************************************
  //****************************************************************************
  //******************************  COMPONENTS  ********************************
  //****************************************************************************
  //****************************************************************************
  //_______________________________________________________________________________________________
  //       This method is called from within the constructor to
  //       initialize the form.
  //_______________________________________________________________________________________________
  private void initComponents() {
    // A GridBagLayout with weights of 1 centres centerPanel in the pane, and centerPanel is held
    // at 100 by 100 minimum and maximum.
    centerPanel = new JPanel();

    setLayout(new GridBagLayout());

    centerPanel.setMaximumSize(new Dimension(100, 100));
    centerPanel.setMinimumSize(new Dimension(100, 100));
    centerPanel.setOpaque(false);
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx   = 0;
    gridBagConstraints.gridy   = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(centerPanel, gridBagConstraints);
  }
  //****************************************************************************
  //****************************  koniec COMPONENTS  ***************************
  //****************************************************************************
  //****************************************************************************
}
