/*
 * Provides a debug console window: a wrapping text area in a scroll pane, with Clear, Exit and an
 * Auto scroll check box in one row below it. Other code writes output through getConsoleTextArea.
 * The constructor wires the caret and the buttons only after initComponents has built the widgets,
 * because the caret cast and the listeners use them. Auto scroll works by switching the caret's
 * update policy, so the view follows new text only while the box is checked.
 */
package eco2.dialogs;

import eco2.MainProgram;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;

public class ConsoleFrame extends JFrame {
    
    private final DefaultCaret caret;
    private final MainProgram mp;
    
    private JCheckBox autoScrollCheckBox;
    private JButton clearButton;
    private JTextArea consoleTextArea;
    private JButton exitButton;
    private GradientPanel gradientPanel1;
    private JScrollPane jScrollPane1;
    
    public ConsoleFrame(MainProgram _mp) {
        // This changes the process-wide Swing look and feel before any widget is built, so these
        // components pick it up; any failure is swallowed and the current look and feel stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            
        }
        
        initComponents();

        mp = _mp;
        
        setTitle("Debug console");
        setIconImage(null);
        
        // The cast relies on the text area's caret being a DefaultCaret; ALWAYS_UPDATE moves the
        // caret, and so the scrolled view, to text added even from outside the event thread,
        // matching the check box's initial selected state.
        caret = (DefaultCaret) consoleTextArea.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        
        clearButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                // Passing null empties the document.
                consoleTextArea.setText(null);
            }
            
        });
        
        exitButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                // dispose only releases this window; it does not end the program.
                dispose();
            }
            
        });
        
        autoScrollCheckBox.addActionListener(new ActionListener() { 
            
            public void actionPerformed(ActionEvent e) {
                // Turning auto scroll back on also clears the text, so following resumes from an
                // empty console; turning it off with NEVER_UPDATE leaves caret and view where they
                // are while text keeps arriving.
                if (autoScrollCheckBox.isSelected()) {
                    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
                    consoleTextArea.setText(null);
                } else {
                    caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
                }
            }
            
        });
        
    }
    
    /**
     * Returns the live component, not a copy, so Clear and the auto scroll setting act on the same
     * text other code writes to.
     */
    public JTextArea getConsoleTextArea() {
        return consoleTextArea; 
    }

    private void initComponents() {
        gradientPanel1 = new GradientPanel();
        jScrollPane1 = new JScrollPane();
        consoleTextArea = new JTextArea();
        clearButton = new JButton();
        exitButton = new JButton();
        autoScrollCheckBox = new JCheckBox();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        gradientPanel1.setBeginColor(new Color(128, 128, 128));
        gradientPanel1.setLayout(new GridBagLayout());

        consoleTextArea.setColumns(20);
        consoleTextArea.setFont(new Font("SansSerif", 0, 11));
        consoleTextArea.setLineWrap(true);
        consoleTextArea.setRows(5);
        consoleTextArea.setTabSize(4);
        jScrollPane1.setViewportView(consoleTextArea);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipadx and ipady add 420 and 520 pixels to the scroll pane's minimum size, which gives
        // the window its large initial size when pack runs; BOTH fill and the weights let it grow
        // with the frame.
        gridBagConstraints.ipadx = 420;
        gridBagConstraints.ipady = 520;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gradientPanel1.add(jScrollPane1, gridBagConstraints);

        clearButton.setText("Clear");
        // Clear, Exit and the check box all share cell (0, 1) and are placed only by anchor: Clear
        // at line start, Exit at line end, the check box centred by default.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        gradientPanel1.add(clearButton, gridBagConstraints);

        exitButton.setText("Exit");
        exitButton.setPreferredSize(new Dimension(80, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        gradientPanel1.add(exitButton, gridBagConstraints);

        autoScrollCheckBox.setSelected(true);
        autoScrollCheckBox.setText("Auto scroll");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        gradientPanel1.add(autoScrollCheckBox, gridBagConstraints);

        getContentPane().add(gradientPanel1, BorderLayout.CENTER);
        
        pack();
    }
    
}
