/*
 * Builds a non-modal, fixed-size Corrections dialog that holds a CorrectionsAdditivePanel inside a
 * gradient panel with an "Additive" titled border. After construction, bind must be called with
 * the main program to tie the dialog's size to the cylNumbers setting. Each change of that setting
 * schedules a pack, so the non-resizable window takes whatever preferred size its content has by
 * then. Without bind the dialog keeps the size from its first pack.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.panels.CorrectionsAdditivePanel;

import eg.common.ActionDelayListener;
import eg.components.GradientPanel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

public class CorrectionsDialog extends JDialog implements InterfaceCustomBind {
    
    public CorrectionsAdditivePanel additiveCorrectionsPanel;
    public GradientPanel gradientPanel;
    
    public CorrectionsDialog(Frame pParent) {
        super(pParent, false);
        initComponents();
    }
    
    @Override
    public void bind(final MainProgram pMp) {
        pMp.mem.settings.cylNumbers.addChangeListener(new VmListenerChange() {

            public void changeListener(VmVariable pVar) {
                // Each change creates its own ActionDelayListener, so several quick changes each
                // schedule a separate pack rather than sharing one delayed action, unlike the
                // single chartRefresh in CorrectionDiagramDialog.
                new ActionDelayListener(300, new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        pack();
                    }

                }).performLater();
            }

        });
    }

    private void initComponents() {
        gradientPanel = new GradientPanel();
        additiveCorrectionsPanel = new CorrectionsAdditivePanel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Corrections");
        setName("correctionsDialog");
        setResizable(false);
        // The content pane uses GridBagLayout so the 5-pixel top inset below can separate the
        // gradient panel from the dialog's top edge.
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel.setBorder(new SecondaryTitledBorder("Additive"));
        gradientPanel.setBeginColor(new Color(238, 241, 255));
        gradientPanel.setEndColor(new Color(131, 148, 192));
        gradientPanel.setName("additiveCorrectionsPanel");
        gradientPanel.setOpaque(true);
        gradientPanel.setLayout(new GridBagLayout());

        // A one-pixel empty border keeps the panel's content just clear of the titled border's
        // inner edge.
        additiveCorrectionsPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        additiveCorrectionsPanel.setName("additiveCorrectionsPanel");
        additiveCorrectionsPanel.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gradientPanel.add(additiveCorrectionsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        getContentPane().add(gradientPanel, gridBagConstraints);

        pack();
    }
    
}
