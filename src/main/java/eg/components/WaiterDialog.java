/*
 * Shows a small undecorated, non-modal dialog holding one progress panel per caller-chosen integer
 * id, laid side by side, while optionally disabling the parent and other registered components and
 * dimming frames and dialogs among them with a glass pane. The on and onProgress methods set the
 * blockade once, add a WaitingPanel to waitingList and centerPanel, then pack, reshape and show
 * the dialog. The off method removes one panel and, when none remain, lifts the blockade and hides
 * the dialog. Timed panels advance their own bar from a Swing Timer and call off for their id when
 * the bar is full.
 */
package eg.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ProgressBarUI;

public class WaiterDialog extends JDialog implements WaiterInterface {

  private Window parent;
  /**
   * When false, setBlockade and removeBlockade leave other components alone; the one-argument
   * constructor passes true.
   */
  private boolean activeBlockade;
  /**
   * Read by each WaitingPanel when it is built, so a change affects only panels added afterwards.
   */
  private boolean innerPanelsBorders = true;
  private boolean windowsOs = false;
  private boolean translucencySupported = false;
  /**
   * Keeps setBlockade from collecting the same glass panes again while panels are still shown;
   * removeBlockade resets it.
   */
  private boolean blockadeAlreadySet = false;
  /**
   * Set only through setProgresBarUI; when non-null, each new WaitingPanel gets a fresh instance
   * of this class and a layered layout instead of the label-over-bar grid.
   */
  private Class progressBarUIClass = null;

  /**
   * Components disabled while the blockade is active; the constructor seeds it with the parent,
   * and addBlockade appends more without checking for duplicates.
   */
  private final ArrayList<Component> blockCmp = new ArrayList<>();
  /**
   * Active panels in creation order, which is also the left-to-right order that updateShape
   * follows.
   */
  private final ArrayList<WaitingPanel> waitingList = new ArrayList<>();
  /**
   * Glass panes shown by the current blockade, kept so that removeBlockade can hide them.
   */
  private final ArrayList<DialogGlassPane> dialogGlassPanes = new ArrayList<>();

  /**
   * Black at alpha 100 of 255, painted by each DialogGlassPane over a blocked window.
   */
  private final Color blockadeBackground = new Color(0, 0, 0, 100);
  private final Color transparentColor = new Color(0, 0, 0, 0);

  /**
   * Margin by which updateShape grows each ellipse past its panel; with 2 on every side, an
   * ellipse is 4 pixels wider and taller than its panel.
   */
  Insets i = new Insets(2, 2, 2, 2);

  private JPanel centerPanel;

  public WaiterDialog(Window parent) {
    this(parent, true);
  }

  public WaiterDialog(Window parent, boolean activeBlockade) {
    super(parent);
    // Non-modal, so showing the dialog returns at once and the caller keeps running; the blocking
    // effect comes from setBlockade instead.
    setModal(false);

    this.parent = parent;
    this.activeBlockade = activeBlockade;

    JRootPane rootPane = getRootPane();
    rootPane.setWindowDecorationStyle(JRootPane.NONE);

    // Windows gets a fully transparent window background; other systems get black.
    String osName = System.getProperty("os.name");
    if (osName.contains("Windows")) {
      setBackground(transparentColor);
    } else {
      setBackground(Color.BLACK);
    }

    rootPane.setBackground(transparentColor);
    rootPane.setOpaque(true);

    // The content pane holds the dim colour but is non-opaque, so it does not fill that colour
    // behind the panels itself.
    JPanel contentPane = new JPanel();
    contentPane.setBackground(blockadeBackground);
    rootPane.setContentPane(contentPane);
    contentPane.setOpaque(false);

    initComponents();

    // Must run before any updateShape call, which depends on translucencySupported.
    verifyGraphicsEnvironment();

    // The parent is blocked together with any component later passed to addBlockade.
    blockCmp.add(parent);

  }

  // <editor-fold defaultstate="collapsed" desc="publiczne...">
  @Override
  public void addBlockade(Component pCmp) {
    if (pCmp != null) blockCmp.add(pCmp);
  }

  @Override
  public void on(int pId, String pText) {
    on(pId, pText, parent);
  }

  @Override
  public void on(int pId, String pText, Component pComponent) {
    if (getIndexOfId(pId) != -1) return; // nie ma potrzeby dublowania
    setBlockade();
    // Adds an indeterminate bar with no percentage text; it stays until off is called with this
    // id.
    addWaitingPanel(pId, false, pText, true);
    openDialog(pComponent);
  }

  @Override
  public void on(int pId, String pText, int pOffDelay) {
    on(pId, pText, pOffDelay, null);
  }

  @Override
  public void on(int pId, String pText, int pOffDelay, ActionListener pListener) {
    if (getIndexOfId(pId) != -1) return; // nie ma potrzeby dublowania
    setBlockade();
    WaitingPanel wp = addWaitingPanel(pId, false, pText, false);
    // The maximum must be set before setOffTimer, which divides the delay by it.
    wp.progressBar.setMaximum(10);
    wp.progressBar.setValue(0);
    wp.setOffTimer(pOffDelay, pListener);
    openDialog(parent);
  }

  @Override
  public JProgressBar onProgress(int pId, String pText) {
    return onProgress(pId, pText, parent);
  }

  @Override
  public JProgressBar onProgress(int pId, String pText, Component pComponent) {
    JProgressBar progressBar = null;
    int i = getIndexOfId(pId);
    if (i == -1) {
      setBlockade();
      WaitingPanel wp = addWaitingPanel(pId, false, pText, false);
      wp.progressBar.setMaximum(100);
      wp.progressBar.setValue(0);
      openDialog(pComponent);
      progressBar = wp.progressBar;
    } else {
      progressBar = waitingList.get(i).progressBar;
    }
    return progressBar;
  }

  @Override
  public JProgressBar onProgress(int pId, String pText, Component pComponent, ActionListener pListener) {
    JProgressBar progressBar = null;
    int i = getIndexOfId(pId);
    if (i == -1) {
      setBlockade();
      WaitingPanel wp = addWaitingPanel(pId, true, pText, false);
      wp.progressBar.setMaximum(100);
      wp.progressBar.setValue(0);
      // The listener is only notified; the panel stays until off is called for this id.
      wp.cancelButton.addActionListener(pListener);
      openDialog(pComponent);
      progressBar = wp.progressBar;
    } else {
      progressBar = waitingList.get(i).progressBar;
    }
    return progressBar;
  }

  @Override
  public boolean isOn(int pId) {
    return (getIndexOfId(pId) != -1);
  }

  /**
   * Returns whether a panel was removed. Even for an unknown id it repacks, reshapes and
   * re-centres the dialog, and it lifts the blockade if the list is empty.
   */
  @Override
  public boolean off(int pId) {
    boolean retVal = false;
    int i = getIndexOfId(pId);
    if (i != -1) {
      WaitingPanel wp = waitingList.get(i);
      if (wp.timer != null) {
        wp.timer.stop();
      }
      centerPanel.remove(wp.panel);
      waitingList.remove(i);
      retVal = true;
    }
    // For the last panel, removeBlockade also hides the dialog.
    if (waitingList.isEmpty()) {
      removeBlockade();
    }

    pack();
    updateShape();
    setLocationRelativeTo(parent);

    return retVal;
  }

  @Override
  public void offAll() {
    for (int a = 0; a < waitingList.size(); a++) {
      WaitingPanel wp = waitingList.get(a);
      if (wp.allOffEnabled){
        if (wp.timer != null) {
          wp.timer.stop();
        }
        centerPanel.remove(wp.panel);
        waitingList.remove(a);
        a--;
      }
    }
    // The dialog is hidden only when nothing is left; unlike off, this method does not repack.
    if (waitingList.isEmpty()) {
      removeBlockade();
    }
  }

  @Override
  public void setOffAllDisabledId(int pId){
    for (WaitingPanel waitingList1 : waitingList) {
      if (waitingList1.id == pId) {
        waitingList1.allOffEnabled = false;
      }
    }
  }
  // </editor-fold>

  //<editor-fold defaultstate="collapsed" desc="prywatne...">
  private int getIndexOfId(int pId) {
    for (int a = 0; a < waitingList.size(); a++) {
      if (waitingList.get(a).id == pId) return a;
    }
    return -1;
  }

  private void setBlockade() {
    // Runs once per blockade; further calls while panels are shown are skipped through
    // blockadeAlreadySet.
    if (activeBlockade && !blockadeAlreadySet) {
      blockadeAlreadySet = true;
      parent.setEnabled(false);
      for (Component component : blockCmp) {
        DialogGlassPane dgp = null;
        // Only frames and dialogs get a glass pane, and an existing DialogGlassPane is reused
        // rather than replaced; any other component is only disabled.
        if (component instanceof JFrame) {
          JFrame frame = (JFrame) component;
          if (frame.getGlassPane() instanceof DialogGlassPane) {
            dgp = (DialogGlassPane) frame.getGlassPane();
          } else {
            dgp = new DialogGlassPane();
            frame.setGlassPane(dgp);
          }
        } else if (component instanceof JDialog) {
          JDialog dialog = (JDialog) component;
          if (dialog.getGlassPane() instanceof DialogGlassPane) {
            dgp = (DialogGlassPane) dialog.getGlassPane();
          } else {
            dgp = new DialogGlassPane();
            dialog.setGlassPane(dgp);
          }
        }
        if (dgp != null) {
          dgp.setVisible(true);
          dialogGlassPanes.add(dgp);
        }
        component.setEnabled(false);
      }
    }

  }

  private void removeBlockade() {
    // With activeBlockade false, the dialog is only hidden.
    if (activeBlockade) {
      parent.setEnabled(true);
      for (Component component : blockCmp) {
        component.setEnabled(true);
      }
      for (DialogGlassPane dgp : dialogGlassPanes) {
        dgp.setVisible(false);
      }
      // Cleared so that the next setBlockade starts from an empty list when it gathers the panes
      // again.
      dialogGlassPanes.clear();
      blockadeAlreadySet = false;
    }
    setVisible(false);
  }

  private WaitingPanel addWaitingPanel(int pId, boolean pWithCancel, String text, boolean indeterminate) {
    // The panel goes into both waitingList and centerPanel, whose BoxLayout places panels left to
    // right. With the default layout, the bar string is not yet painted when setText runs, so the
    // text lands only in the label. With a custom UI, the label is hidden and the text becomes the
    // bar string.
    WaitingPanel wp = new WaitingPanel(pId, pWithCancel);
    waitingList.add(wp);
    centerPanel.add(wp.panel);
    centerPanel.validate();
    wp.setText(text);
    // Indeterminate bars paint no string; determinate ones show the percentage or the text.
    wp.progressBar.setIndeterminate(indeterminate);
    wp.progressBar.setStringPainted(!indeterminate);
    if (activeBlockade) {
      for (DialogGlassPane pane : dialogGlassPanes) {
      }
    }
    return wp;
  }

  private void openDialog(Component pRelativeCmp) {
    // pack must come first, because updateShape reads panel sizes set by the layout and the
    // location uses the packed size.
    pack();
    updateShape();
    setLocationRelativeTo(pRelativeCmp);
    setVisible(true);
  }

  public boolean isInnerPanelsBorders() {
    return innerPanelsBorders;
  }

  public void setInnerPanelsBorders(boolean innerPanelsBorders) {
    this.innerPanelsBorders = innerPanelsBorders;
  }

  /**
   * Keeps the class only if a no-argument instance is a ProgressBarUI; otherwise it logs to
   * standard error and returns false. Only panels created later are affected.
   */
  public boolean setProgresBarUI(String progresBarUIClassName) {
    boolean success = false;
    try {
      Class newClass = Class.forName(progresBarUIClassName);
      if (newClass.newInstance() instanceof ProgressBarUI) {
        progressBarUIClass = newClass;
        success = true;
      } else {
        System.err.println(progresBarUIClassName + " nie dziedziczy po ProgressBarUI");
      }
    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
      System.err.println("Nie udało się utworzyć klasy: " + progresBarUIClassName);
      System.err.println(ex.toString());
    }
    return success;
  }

  /**
   * Checks per-pixel transparency on the default screen only; without it, updateShape does nothing
   * and the window stays rectangular.
   */
  private void verifyGraphicsEnvironment() {
    GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    translucencySupported = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);
  }

  /**
   * Builds the window outline from one ellipse per panel, placed at the running sum of earlier
   * widths and enlarged by the insets. Example: panels 250 and 300 wide and 60 high give ellipses
   * at x 0 (254 by 64) and at x 250 (304 by 64).
   */
  private void updateShape() {
    if (translucencySupported) {
      GeneralPath path = new GeneralPath();
      int height, width, x_offset;
      x_offset = i.left;
      for (WaitingPanel wp : waitingList) {
        width = wp.panel.getWidth();
        height = wp.panel.getHeight();
        path.append(new Ellipse2D.Double(x_offset - i.left, 0,
          width + i.left + i.right, height + i.top + i.bottom), true);
        x_offset += width;
      }
      setShape(path);
    }
  }
  //</editor-fold>

  // <editor-fold defaultstate="collapsed" desc="klasy wewnętrzne...">
  private class DialogGlassPane extends JPanel {

    public DialogGlassPane() {
      setOpaque(false);
    }

    /**
     * Fills the whole pane with the dim colour; because the pane is non-opaque and the colour has
     * alpha, the blocked window stays visible but darkened.
     */
    @Override
    protected void paintComponent(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setColor(blockadeBackground);
      g2d.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  /**
   * One shown entry: its id, the panel added to centerPanel, its bar and label, an optional cancel
   * button and an optional auto-off timer.
   */
  private class WaitingPanel {

    int id;
    JPanel panel;
    JProgressBar progressBar;
    JLabel label;
    JButton cancelButton;
    boolean allOffEnabled = true;
    private Timer timer;

    /**
     * Reads innerPanelsBorders and progressBarUIClass from the dialog at construction time.
     */
    WaitingPanel(int pId, boolean pWithCancel) {
      this.id = pId;
      this.panel = new JPanel();
      if (innerPanelsBorders) {
        this.panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
      }
      this.panel.setOpaque(false);
      this.label = new JLabel("Czekajta...");
      this.progressBar = new JProgressBar();
      this.progressBar.setMaximum(10);
      this.progressBar.setIndeterminate(true);

      ProgressBarUI progressBarUI = null;
      if (progressBarUIClass != null) {
        try {
          // The bar and the cancel button share a JLayeredPane sized to the bar, with the button
          // on the higher layer. The button is centred horizontally, two button heights above the
          // bar's bottom edge; for example, a 200-wide bar and an 80-wide button give x 60.
          panel.setLayout(new BorderLayout());
          JLayeredPane lPane = new JLayeredPane();

          Object object = progressBarUIClass.newInstance();
          progressBarUI = (ProgressBarUI) object;
          progressBar.setUI(progressBarUI);
          progressBar.setStringPainted(true);
          label.setVisible(false);
          progressBar.setBackground(transparentColor);
          progressBar.setOpaque(true);
          int pgWidth = progressBar.getPreferredSize().width;
          int pgHeight = progressBar.getPreferredSize().height;
          progressBar.setBounds(0, 0, pgWidth, pgHeight);
          lPane.add(progressBar, new Integer(0), 0);
          if (pWithCancel) {
            cancelButton = new JButton("Cancel");
            cancelButton.setText("Cancel");
            cancelButton.setName("cancelButton");
            cancelButton.setRolloverEnabled(true);
            int cbWidth = cancelButton.getPreferredSize().width;
            int cbHeight = cancelButton.getPreferredSize().height;
            int xPosition = (pgWidth - cbWidth) / 2;
            cancelButton.setBounds(xPosition, pgHeight - 2 * cbHeight, cbWidth, cbHeight);
            lPane.add(cancelButton, new Integer(1), 0);
          }
          lPane.setBounds(0, 0,
            progressBar.getPreferredSize().width,
            progressBar.getPreferredSize().height);
          lPane.setPreferredSize(progressBar.getPreferredSize());
          panel.add(lPane, BorderLayout.CENTER);
          panel.setPreferredSize(progressBar.getPreferredSize());
        } catch (InstantiationException | IllegalAccessException ex) {
          System.err.println(ex.toString());
        }
      }
      // Default layout: the label in row 0, a 250 by 18 bar in row 1 and the optional cancel
      // button in row 2.
      if (progressBarUI == null) {

        this.panel.setLayout(new GridBagLayout());
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.anchor = GridBagConstraints.LINE_START;
        con.insets = new Insets(10, 10, 0, 0);
        this.panel.add(this.label, con);
        this.progressBar.setStringPainted(false);

        this.progressBar.setString("0 %");
        this.progressBar.setPreferredSize(new Dimension(250, 18));
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 1;
        con.weightx = 1;
        con.insets = new Insets(5, 10, 10, 10);
        this.panel.add(this.progressBar, con);

        // Keeps the bar string at a whole percentage of the range, truncated by integer division.
        // Example: min 0, max 10, value 3 gives 30 %.
        progressBar.addChangeListener(new ChangeListener() {

          @Override
          public void stateChanged(ChangeEvent ce) {
            int v = ((progressBar.getValue() - progressBar.getMinimum()) * 100 / (progressBar.getMaximum() - progressBar.getMinimum()));
            progressBar.setString(String.valueOf(v) + " %");
          }
        });

        if (pWithCancel) {
          this.cancelButton = new JButton("Cancel");
          this.cancelButton.setText("Cancel");
          this.cancelButton.setName("cancelButton");

          con = new GridBagConstraints();
          con.gridx = 0;
          con.gridy = 2;
          con.insets = new Insets(0, 0, 3, 0);
          this.panel.add(this.cancelButton, con);
        }
      }
    }

    /**
     * The tick period is pOffDelay divided by the maximum, in whole milliseconds, so the bar fills
     * after about pOffDelay. Example: 5000 with a maximum of 10 ticks every 500 ms.
     */
    void setOffTimer(int pOffDelay, ActionListener pListener) {
      this.timer = new Timer(pOffDelay / progressBar.getMaximum(), new ActionInActionListener(pListener));
      this.timer.setRepeats(true);
      this.timer.start();
    }

    /**
     * On each tick the bar advances by one. At the maximum, the timer stops, the panel is removed
     * through the dialog's off, and the caller's listener receives a null event.
     */
    private class ActionInActionListener implements ActionListener {

      ActionListener listener;

      ActionInActionListener(ActionListener pListener) {
        this.listener = pListener;
      }

      @Override
      public void actionPerformed(ActionEvent ae) {
        int v = progressBar.getValue() + 1;
        progressBar.setValue(v);
        if (v >= progressBar.getMaximum()) {
          timer.stop();
          WaiterDialog.this.off(id);
          if (listener != null) {
            listener.actionPerformed(null);
          }
        }
      }
    }

    /**
     * The text goes to the label only when the label is visible, and to the bar string only when
     * the bar paints its string, so one call may update one, both or neither.
     */
    private void setText(String text) {
      if (label.isVisible()) {
        label.setText(text);
      }
      if (progressBar.isStringPainted()) {
        progressBar.setString(text);
      }
    }
  }
  // </editor-fold>

  /**
   * WARNING: Do NOT modify this code. The content of this method is always regenerated
   * by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    // centerPanel holds every WaitingPanel and sits in the content pane's single grid cell, inset
    // by 2 pixels.
    centerPanel = new javax.swing.JPanel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // The whole window, panels included, is drawn at 83 percent opacity.
    setOpacity(0.83F);
    getContentPane().setLayout(new java.awt.GridBagLayout());

    centerPanel.setBackground(new java.awt.Color(255, 0, 51));
    centerPanel.setOpaque(false);
    centerPanel.setLayout(new javax.swing.BoxLayout(centerPanel, javax.swing.BoxLayout.LINE_AXIS));
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
    getContentPane().add(centerPanel, gridBagConstraints);

    pack();
  }// </editor-fold>//GEN-END:initComponents
  

}
