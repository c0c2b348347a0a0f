/*
 * Shows a small start frame where the user picks one of the program faces from
 * mp.softConst.faceList and chooses whether this frame should appear again. The constructor builds
 * the widgets, fills the combo box and preselects the stored face, and start() then displays the
 * frame. Pressing Start writes both choices into mp.configSettings and saves them. It then
 * disposes the frame and runs mp.continuePrepare on a new thread. Closing the window instead ends
 * the application.
 */
package eco2.dialogs;

import eco2.MainProgram;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Start frame shown when "Ask at start" (checkOnStartV2) is on: choice of the face, then the program starts. */
public class SimpleStartFrame extends JFrame {

    /**
     * Shared program object: faceNr is read here for the initial selection and overwritten when
     * Start is pressed.
     */
    private final MainProgram mp;

    private JCheckBox askAtStartCheckBox;
    private JComboBox<String> faceComboBox;
    private JLabel faceLabel;
    private JPanel jPanel1;
    private JButton startButton;

    public SimpleStartFrame(MainProgram pMp) {
        mp = pMp;
        initComponents();
        setTitle(mp.softConst.PROG_NAME_FULL);
        setIconImage(new ImageIcon(getClass().getResource(mp.softConst.ICON_FILE)).getImage());
        // Items are added in list order, so a combo box index equals the faceList index and can be
        // stored directly as faceNr.
        for (int i = 0; i < mp.softConst.faceList.size(); i++) {
            faceComboBox.addItem(mp.softConst.faceList.get(i).caption);
        }
        // A stored faceNr outside the list, for example -1 or 5 with only three faces, is ignored
        // and the combo box keeps its default selection.
        if (mp.faceNr >= 0 && mp.faceNr < faceComboBox.getItemCount()) {
            faceComboBox.setSelectedIndex(mp.faceNr);
        }
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex returns -1 when nothing is selected, for example with an empty
                // face list; Math.max turns that into 0.
                mp.faceNr = Math.max(faceComboBox.getSelectedIndex(), 0);
                mp.configSettings.setValue("faceNumber", String.valueOf(mp.faceNr));
                // The checkbox state is stored as "1" or "0"; unticking it and pressing Start
                // stores "0".
                mp.configSettings.setValue("checkOnStartV2", askAtStartCheckBox.isSelected() ? "1" : "0");
                // Both values are set first and then written by a single save, before the frame
                // goes away and preparation starts.
                mp.configSettings.save();
                dispose();
                // the program is built off the event thread, as on a start without this frame
                new Thread(new Runnable() {
                    public void run() {
                        mp.continuePrepare();
                    }
                }, "continuePrepare").start();
            }
        });
    }

    /**
     * Call after construction. pack sizes the frame, setLocationRelativeTo(null) centres it on the
     * screen, and focus is requested only once the frame is visible, so the keyboard activates
     * Start at once.
     */
    public void start() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        startButton.requestFocusInWindow();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel1 = new JPanel();
        faceLabel = new JLabel();
        faceComboBox = new JComboBox<String>();
        askAtStartCheckBox = new JCheckBox();
        startButton = new JButton();

        // Closing the frame without pressing Start exits the JVM, so continuePrepare never runs on
        // that path.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setName("simpleStartFrame");
        setResizable(false);

        jPanel1.setName("simpleStartPanel");
        jPanel1.setLayout(new GridBagLayout());

        faceLabel.setText("Program view:");
        faceLabel.setName("simpleStartFaceLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 5, 5);
        jPanel1.add(faceLabel, gridBagConstraints);

        faceComboBox.setName("simpleStartFaceComboBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 10);
        jPanel1.add(faceComboBox, gridBagConstraints);

        // Ticked by default, so pressing Start without changing it keeps the frame appearing on
        // later starts.
        askAtStartCheckBox.setSelected(true);
        askAtStartCheckBox.setText("Ask at start");
        askAtStartCheckBox.setName("prefAskAtStart");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel1.add(askAtStartCheckBox, gridBagConstraints);

        startButton.setText("Start");
        startButton.setName("simpleStartButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        jPanel1.add(startButton, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }
}
