/*
 * Shows a short prompt in one of several modes: plain text, text with a cancel button, a text
 * entry field, or yes/no buttons. Each mode method first calls hideMessageElements and then makes
 * visible only the labels and controls that mode needs, so switching modes never leaves controls
 * from the previous one showing. The panel attaches no listeners itself. Callers add
 * ActionListeners to the public buttons and text field, and removeAllListeners lets them drop
 * every listener before wiring the next prompt.
 */
package eco2.panels;

import java.awt.event.ActionListener;

public class TuningMsgPanel extends javax.swing.JPanel {

    public TuningMsgPanel() {
        initComponents();
    }
    
    /**
     * Shows the label and sets its text without hiding anything else; the mode methods rely on
     * hideMessageElements for that.
     */
    public void visibleMsg1(final String pMessage) {
        jLabel1.setVisible(true);
        jLabel1.setText(pMessage);
    }
    
    public void visibleMsg2(final String pMessage) {
        jLabel2.setVisible(true);
        jLabel2.setText(pMessage);
    }
    
    /**
     * Works like visibleMsg1 for the third label. No mode method here shows it, so a caller has to
     * call it after a mode method to add a third line.
     */
    public void visibleMsg3(final String pMessage) {
        jLabel3.setVisible(true);
        jLabel3.setText(pMessage);
    }
    
    public void showMessage(final String pMessage1) {
        hideMessageElements();
        visibleMsg1(pMessage1);        
    }    
    
    /**
     * Focus goes to the cancel button, the only control shown in this mode.
     */
    public void cancelMessage(final String pMessage1) {
        hideMessageElements();
        visibleMsg1(pMessage1);
        cancelButton.setVisible(true);
        cancelButton.requestFocus();
    }
    
    public void textMessage(final String pMessage1) {
        hideMessageElements();
        visibleMsg1(pMessage1);
        msgTextField.setVisible(true);
        // The field is cleared each time so that text from an earlier prompt does not carry over.
        msgTextField.setText("");
        msgTextField.requestFocus();
    }
    
    /**
     * Yes gets the focus, so keyboard input reaches it before No.
     */
    public void yesNoMessage(final String pMessage1) {
        hideMessageElements();
        visibleMsg1(pMessage1);
        yesButton.setVisible(true);
        noButton.setVisible(true);
        yesButton.requestFocus();
    }    
    
    /**
     * Two-line variant: the second text goes into the second label, which uses a plain font.
     */
    public void yesNoMessage(final String pMessage1, final String pMessage2) {
        hideMessageElements();
        visibleMsg1(pMessage1);        
        visibleMsg2(pMessage2);
        yesButton.setVisible(true);
        noButton.setVisible(true);
        yesButton.requestFocus();
    }      
    
    //basic
    public void hideMessageElements() {
        // Hides all seven components, and every mode method starts here, so any component added to
        // the panel must also be hidden here.
        jLabel1.setVisible(false);
        jLabel2.setVisible(false);
        jLabel3.setVisible(false);
        msgTextField.setVisible(false);
        yesButton.setVisible(false);
        cancelButton.setVisible(false);
        noButton.setVisible(false);                
    }        
    
    public void removeAllListeners() {
        // Swing calls every registered listener, so without this a listener from an earlier prompt
        // would fire together with the new one. Each component's listener array is fetched before
        // its loop, so removing listeners while iterating does not disturb the loop.
        ActionListener[] l = yesButton.getActionListeners();
        for (int i = 0; i < l.length; i++) {
            yesButton.removeActionListener(l[i]);
        }
        l = noButton.getActionListeners();
        for (int i = 0; i < l.length; i++) {
            noButton.removeActionListener(l[i]);
        }
        l = cancelButton.getActionListeners();
        for (int i = 0; i < l.length; i++) {
            cancelButton.removeActionListener(l[i]);
        }
        l = msgTextField.getActionListeners();
        for (int i = 0; i < l.length; i++) {
            msgTextField.removeActionListener(l[i]);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        msgTextField = new javax.swing.JTextField();
        yesButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        noButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD, so the first line is bold; the other two labels use style 0,
        // plain.
        jLabel1.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel1.setText("jLabel1");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 1.0;
        add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("DejaVu Sans", 0, 14)); // NOI18N
        jLabel2.setText("jLabel2");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 1.0;
        add(jLabel2, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 0, 14)); // NOI18N
        jLabel3.setText("jLabel3");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 1.0;
        add(jLabel3, gridBagConstraints);

        // Six columns gives the field a narrow preferred width, sized for a short entry.
        msgTextField.setColumns(6);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        add(msgTextField, gridBagConstraints);

        yesButton.setText("Tak");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 20;
        // Yes is right-aligned in column 0 and No left-aligned in column 2, both with weight 1,
        // while Cancel sits in column 1 with no weight. The extra width goes to the outer columns,
        // which keeps the buttons grouped in the centre.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(yesButton, gridBagConstraints);

        cancelButton.setText("Anuluj");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(cancelButton, gridBagConstraints);

        noButton.setText("Nie");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(noButton, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton cancelButton;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JTextField msgTextField;
    public javax.swing.JButton noButton;
    public javax.swing.JButton yesButton;
    // End of variables declaration//GEN-END:variables
}
