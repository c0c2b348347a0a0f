/*
 * Shows a vehicle's stored and pending OBD trouble codes and lets the user read or clear them
 * through the shared ElmCommunicator. Button handlers queue requests on the communicator, and two
 * reception listeners copy the returned raw codes into two lists. updateTCList then rebuilds the
 * JList from both lists, turning each raw code into a readable code plus a translated description.
 * The stored-count label follows a monitor-status reading, while the pending-count label is set
 * from each pending response. bind must be called before the clear button is used or a response
 * arrives, since those paths read language, dialog and waiting helpers from the bound MainProgram.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.ElmResponse;
import eg.elm.conn.ReceptionListener;
import eg.elm.obd.DataParameter;
import eg.elm.obd.DataValue;
import eg.elm.obd.ElmReadingPid;
import eg.elm.obd.ElmRequestPid;
import eg.elm.obd.ElmRequestTC;
import eg.elm.obd.ElmResponseTC;
import eg.elm.readings.ElmReading;
import eg.elm.readings.ElmReadingListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JOptionPane;

public class TttElmObdErrorPanel extends javax.swing.JPanel implements InterfaceControls, InterfaceCustomBind {

    /**
     * Null until bind runs; dialogs, translations and the waiting indicator are all reached
     * through it.
     */
    private MainProgram mp;
    /**
     * Every request in this panel goes through this one shared communicator instance.
     */
    private ElmCommunicator communicator = ElmCommunicator.getElmCommunicator();
    
    /**
     * General readings
     */
    private final ElmReading storedErrReading;
    
    /**
     * Raw 4-character hex codes from the last stored-code response; each response replaces the
     * whole content rather than appending.
     */
    private final List<String> storedTCList = new ArrayList<>();
    /**
     * Raw codes from the last pending-code response, replaced the same way and listed after the
     * stored codes.
     */
    private final List<String> pendingTCList = new ArrayList<>();
    
    /** Creates new panel */
    public TttElmObdErrorPanel() {
        initComponents();
        
        // The label is filled once here and then kept in sync by the listener below, so it shows a
        // value before any reading arrives.
        storedErrReading = ElmReadingPid.getElmDataReading(DataParameter.MONITOR_STATUS, DataValue.DTCS_AVAIL);
        storedErrorsValueLabel.setText(storedErrReading.getFormattedValue());
        
        storedErrReading.addReadingListener(new ElmReadingListener() {
            @Override
            public void valueChanged(ElmReading reading) {
                storedErrorsValueLabel.setText(storedErrReading.getFormattedValue());
            }
        });
        
        communicator.addStatusChangeListener(new ElmCommunicatorStatusListener() {
            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
            }
        });
    }
    
    @Override
    public void bind(MainProgram mainProgram) {
        mp = mainProgram;
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Hands both count labels to the shared Controls so other code can reach them without
        // holding this panel.
        ctrl.label.elmPendingCount = pendingErrValueLabel;
        ctrl.label.elmStoredCount = storedErrorsValueLabel;
    }
    
    /**
     * Converts a 4 symbol long hex code into standard Trouble Code form
     * 
     * @param code - 4 hex character long Trouble Code
     * 
     * @return Trouble Code in form: P0123, or null if the code can't be converted
     */
    private static String processCode(final String code) {
        // Any other length yields null instead of a guessed code.
        if (code.length() != 4) return null;
        
        // First symbol of TC
        int d = Character.getNumericValue(code.charAt(0));
        
        String prefix = null;
        
        /*
         * d >> 2 -> system letter
         * d & 3 -> first digit
         */
        switch (d >> 2) {
            case 0: prefix = "P" + (d & 3); break;
            case 1: prefix = "C" + (d & 3); break;
            case 2: prefix = "B" + (d & 3); break;
            case 3: prefix = "U" + (d & 3); break;
        }
        
        return (prefix != null) ? prefix + code.substring(1, 4) : null;
    }
    
    /**
     * Builds a fresh list model from both code lists each time, so it must run after either list
     * changes.
     */
    private void updateTCList() {
        List<String> tc = new ArrayList<>();
        
        String tcCode;
        // Stored codes come first and are drawn red, bold and underlined; pending codes follow in
        // bold and underline only.
        for (String s : storedTCList) {
            tcCode = processCode(s);
            tc.add("<html><font color=#ff0000><b><u>" + 
                    tcCode + "</u></b><br>" + mp.lang.getValue("dtc" + tcCode + ".value", s) + "</html>");
        }
        
        for (String s : pendingTCList) {
            tcCode = processCode(s);
            tc.add("<html><b><u>" +
                    tcCode + "</u></b><br>" + mp.lang.getValue("dtc" + tcCode + ".value", s) + "</html>");
        }
        
        // Replacing the model rather than changing it means the list always mirrors exactly the
        // two lists as they stand now.
        troubleCodesList.setModel(new AbstractListModel() {
            @Override
            public int getSize() { return tc.size(); }
            
            @Override
            public Object getElementAt(int i) { return tc.get(i); }
        });
    }
    
    /**
     * Warns that fewer codes arrived than the vehicle reports, for example "Received 3 ... real
     * trouble count is: 5".
     */
    private void displayIncompleteResponseMessage(final ElmResponseTC response) {
        // Posting to the event queue shows the dialog on the Swing thread, whichever thread the
        // reception listener runs on.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                javax.swing.JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                        "Received " + response.getReceivedTCCount() + 
                        " Trouble Codes, while real trouble count is: " + 
                        response.getCompleteTCCount(),
                        mp.softConst.PROG_NAME_SHORT, javax.swing.JOptionPane.WARNING_MESSAGE);
            }
        });
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        storedErrorsNameLabel = new javax.swing.JLabel();
        storedErrorsValueLabel = new javax.swing.JLabel();
        pendingErrrorsNameLabel = new javax.swing.JLabel();
        pendingErrValueLabel = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        troubleCodesList = new javax.swing.JList();
        readButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();

        setBorder(eg.sway.border.SwayBorders.getPrimaryRoundBorder());
        setName("tObdErrorPanel"); // NOI18N
        setPreferredSize(new java.awt.Dimension(100, 100));
        setLayout(new java.awt.GridBagLayout());

        storedErrorsNameLabel.setForeground(java.awt.Color.red);
        storedErrorsNameLabel.setText("Stored errors:");
        storedErrorsNameLabel.setName("obdStoredErrorsLabel"); // NOI18N
        // Grid layout: row 0 holds the stored label and count, row 1 the pending label and count,
        // row 2 the code list, and row 3 the two buttons.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(storedErrorsNameLabel, gridBagConstraints);

        storedErrorsValueLabel.setFont(storedErrorsValueLabel.getFont().deriveFont(storedErrorsValueLabel.getFont().getStyle() | java.awt.Font.BOLD, storedErrorsValueLabel.getFont().getSize()+2));
        storedErrorsValueLabel.setForeground(java.awt.Color.red);
        storedErrorsValueLabel.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(storedErrorsValueLabel, gridBagConstraints);

        pendingErrrorsNameLabel.setText("Pending errors:");
        pendingErrrorsNameLabel.setName("obdPendingErrorsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(pendingErrrorsNameLabel, gridBagConstraints);

        pendingErrValueLabel.setFont(pendingErrValueLabel.getFont().deriveFont(pendingErrValueLabel.getFont().getStyle() | java.awt.Font.BOLD, pendingErrValueLabel.getFont().getSize()+2));
        pendingErrValueLabel.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(pendingErrValueLabel, gridBagConstraints);

        jScrollPane2.setBorder(eg.sway.border.SwayBorders.getSecondaryRoundBorder());
        jScrollPane2.setViewportView(troubleCodesList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The list spans all three columns and takes all spare width and height, so it grows with
        // the panel.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane2, gridBagConstraints);

        readButton.setText("Read error codes");
        readButton.setName("obdReadErrorsButton"); // NOI18N
        readButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The read button spans columns 0 and 1, and the clear button sits in column 2 with a
        // 5-pixel left gap.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(readButton, gridBagConstraints);

        clearButton.setText("Clear Trouble Codes");
        clearButton.setName("obdEraseErrorButton"); // NOI18N
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 0);
        add(clearButton, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void readButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_readButtonActionPerformed
        // Queues the monitor-status request first, then the stored and pending code requests. Each
        // code response goes to its own listener, which refreshes the list.
        communicator.addPrimaryRequest(ElmRequestPid.getDataRequest(DataParameter.MONITOR_STATUS));
        communicator.addPrimaryRequest(ElmRequestTC.getStoredTroubleCodesRequest(), storedTCReceptionListener);
        communicator.addPrimaryRequest(ElmRequestTC.getPendigTroubleCodesRequest(), pendingTCReceptionListener);
    }//GEN-LAST:event_readButtonActionPerformed

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        // Asks for confirmation first, because clearing codes is meant to be done with the engine
        // off. Cancel or closing the dialog sends nothing.
        int ans = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
                mp.lang.getValue("obdClearDtcErrorTurnOff.value", 
                "Clear DTC error should be performed on the engine off."),
                mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION);
        
        if (ans == JOptionPane.OK_OPTION) {
            communicator.addPrimaryRequest(ElmRequestTC.getResetTroubleCodesRequest(), new ReceptionListener() {
                @Override
                public void responseReceived(ElmResponse response) {
                    // Uses the same identifier as the waiting.on call below, so this call closes
                    // the indicator opened for the erase.
                    mp.waiting.off(2445_2475_2);

                    // After the reset, the panel reads back stored codes, pending codes and
                    // monitor status so the list and both counts show the state after erasing.
                    communicator.addPrimaryRequest(ElmRequestTC.getStoredTroubleCodesRequest(), storedTCReceptionListener);
                    communicator.addPrimaryRequest(ElmRequestTC.getPendigTroubleCodesRequest(), pendingTCReceptionListener);
                    communicator.addPrimaryRequest(ElmRequestPid.getDataRequest(DataParameter.MONITOR_STATUS));

                    JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                            mp.lang.getValue("obdErasCmdSend.value", "Erase command is sent."), 
                            mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
                }
            });
            
            // The indicator is started right after the reset is queued and stays up until the
            // reset's response closes it.
            mp.waiting.on(2445_2475_2, 
                    mp.lang.getValue("waitErasing.value", "Erasing..."),
                    5000);
        }
    }//GEN-LAST:event_clearButtonActionPerformed

    /**
     * Reception listener to update stored TC list and save received Trouble Codes 
     */
    private final ReceptionListener storedTCReceptionListener = new ReceptionListener() {
        @Override
        public void responseReceived(ElmResponse response) {
            // The stored-code request's responses are treated as trouble-code responses, so the
            // cast assumes this listener is only registered with trouble-code requests.
            ElmResponseTC tcResponse = (ElmResponseTC)response;
            
            if (tcResponse == null) {
                
                // If returned Trouble Codes response is broken, do not update its value in list
                displayIncompleteResponseMessage(tcResponse);
                
            } else {
                storedTCList.clear();
                // The list is replaced even when the response is incomplete, so the user sees the
                // partial codes, followed by a warning.
                storedTCList.addAll(tcResponse.getTroubleCodeList());
                
                updateTCList();

                // A response is complete when every code the vehicle reports was received;
                // otherwise the received and expected counts are shown.
                if (!tcResponse.isResponseComplete()) {
                    displayIncompleteResponseMessage(tcResponse);
                }
            }
        }
    };
    
    /**
     * Reception listener to update pending TC list and save received Trouble Codes 
     */
    private final ReceptionListener pendingTCReceptionListener = new ReceptionListener() {
        @Override
        public void responseReceived(ElmResponse response) {
            ElmResponseTC tcResponse = (ElmResponseTC)response;
            // Unlike the stored path, there is no null branch here; the response is used directly.
            pendingTCList.clear();
            pendingTCList.addAll(tcResponse.getTroubleCodeList());
            
            updateTCList();
            
            // Shows the vehicle-reported total rather than the list size, so after an incomplete
            // reply the count can exceed the listed pending codes.
            pendingErrValueLabel.setText(Integer.toString(tcResponse.getCompleteTCCount()));
            
            if (!tcResponse.isResponseComplete()) {
                displayIncompleteResponseMessage(tcResponse);
            }
        }
    };
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton clearButton;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel pendingErrValueLabel;
    private javax.swing.JLabel pendingErrrorsNameLabel;
    private javax.swing.JButton readButton;
    private javax.swing.JLabel storedErrorsNameLabel;
    private javax.swing.JLabel storedErrorsValueLabel;
    /**
     * Its model is replaced by updateTCList after every stored or pending code response.
     */
    private javax.swing.JList troubleCodesList;
    // End of variables declaration//GEN-END:variables
}
