/*
 * Lays out three small status slots side by side: connection state, loop state and check-engine
 * state. Each slot is a transparent fixed-size sub-panel whose labels all share one grid cell, so
 * they are stacked over one another. When several labels in a slot are visible, the one added
 * first is drawn on top, because Swing paints lower child indices last. The panel sets no
 * visibility itself. setControls registers the panel under visibleEcuVer key 4 and passes each
 * status label by reference to the shared Controls object, so their state can be changed through
 * those fields.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import javax.swing.JPanel;

/** Panel for showing ECU's status information. */
public class ObdStatusEcuPanel extends JPanel implements InterfaceControls
{
	/** Creates new form ObdStatusEcuPanel */
	public ObdStatusEcuPanel()
	{
		initComponents();
	}

	@Override
	public void setControls(Controls ctrl)
	{
		// Uses the same key 4 that the fuel trim and loop status panels pass to visibleEcuVer.
		ctrl.visibleEcuVer.addCmp(this, 4, true);

		// Eight labels are handed over, one per field. None is hidden here, so as created all
		// labels of a slot are visible and overlap in the same spot.
		ctrl.label.obdIconStatusConnected = connectedLabel;
		ctrl.label.obdIconStatusInitializing = initializingLabel;
		ctrl.label.obdIconStatusInitialized = initializedLabel;
		ctrl.label.obdIconStatusDisconnected = disconnectedLabel;
		ctrl.label.obdIconStatusLoopClose = loopCloseLabel;
		ctrl.label.obdIconStatusLoopOpen = loopOpenLabel;
		ctrl.label.obdIconStatusCheckEnginePending = checkEnginePendingLabel;
		ctrl.label.obdIconStatusCheckEngineStored = checkEngineStoredLabel;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		// Holds the constraints for the three slots added to this panel; the labels inside each
		// slot get their own numbered constraint objects.
		java.awt.GridBagConstraints gridBagConstraints;

		jPanel1 = new javax.swing.JPanel();
		disconnectedLabel = new javax.swing.JLabel();
		initializingLabel = new javax.swing.JLabel();
		initializedLabel = new javax.swing.JLabel();
		connectedLabel = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		loopCloseLabel = new javax.swing.JLabel();
		loopOpenLabel = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		checkEngineStoredLabel = new javax.swing.JLabel();
		checkEnginePendingLabel = new javax.swing.JLabel();

		setBorder(eg.sway.border.SwayBorders.getTruncatedBorder());
		setLayout(new java.awt.GridBagLayout());

		// Minimum and preferred sizes are both 48 by 26 so the slot keeps its size whichever icon
		// shows. Turning opacity off lets this panel's background show through.
		jPanel1.setMinimumSize(new java.awt.Dimension(48, 26));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new java.awt.Dimension(48, 26));
		jPanel1.setLayout(new java.awt.GridBagLayout());

		// The four connection labels differ only in their ObdIcon colour: red for disconnected,
		// blue for initializing, yellow for initialized and green for connected. All go to cell
		// (0,0) of jPanel1, so they overlap, with disconnected on top.
		disconnectedLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		disconnectedLabel
				.setIcon(new eg.sway.icons.obdstatus.ObdIcon(eg.plaf.subway.SwayLookAndFeel
						.getControlRed()));
		disconnectedLabel.setName("obdStatusDisconnected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		jPanel1.add(disconnectedLabel, gridBagConstraints1);

		initializingLabel.setIcon(new eg.sway.icons.obdstatus.ObdIcon(eg.plaf.subway.SwayLookAndFeel
				.getControlBlue()));
		initializingLabel.setName("obdStatusInitializing"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		jPanel1.add(initializingLabel, gridBagConstraints2);

		initializedLabel
				.setIcon(new eg.sway.icons.obdstatus.ObdIcon(eg.plaf.subway.SwayLookAndFeel
						.getControlYellow()));
		initializedLabel.setName("obdStatusInitialized"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		jPanel1.add(initializedLabel, gridBagConstraints3);

		connectedLabel.setIcon(new eg.sway.icons.obdstatus.ObdIcon(eg.plaf.subway.SwayLookAndFeel
				.getControlGreen()));
		connectedLabel.setName("obdStatusConnected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		jPanel1.add(connectedLabel, gridBagConstraints4);

		// Slot constraints: fill BOTH with weight 1 in both directions lets each slot grow with
		// this panel. ipadx and ipady add 3 pixels to the slot's minimum width and height, and a
		// 5-pixel right inset separates it from the next slot.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
		add(jPanel1, gridBagConstraints);

		jPanel2.setMinimumSize(new java.awt.Dimension(48, 26));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new java.awt.Dimension(48, 26));
		jPanel2.setLayout(new java.awt.GridBagLayout());

		// Loop slot: the close and open icons overlap at cell (0,0) of jPanel2, with the close
		// label added first and therefore on top.
		loopCloseLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		loopCloseLabel.setIcon(new eg.sway.icons.obdstatus.LoopCloseIcon());
		loopCloseLabel.setName("obdStatusLoopClose"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		jPanel2.add(loopCloseLabel, gridBagConstraints5);

		loopOpenLabel.setIcon(new eg.sway.icons.obdstatus.LoopOpenIcon());
		loopOpenLabel.setName("obdStatusLoopOpen"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		jPanel2.add(loopOpenLabel, gridBagConstraints6);

		// Column 1, otherwise the same constraints as the first slot.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
		add(jPanel2, gridBagConstraints);

		jPanel3.setMinimumSize(new java.awt.Dimension(48, 26));
		jPanel3.setOpaque(false);
		jPanel3.setPreferredSize(new java.awt.Dimension(48, 26));
		jPanel3.setLayout(new java.awt.GridBagLayout());

		// Check-engine slot: the stored and pending icons overlap at cell (0,0) of jPanel3, and
		// the stored label is added first.
		checkEngineStoredLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		checkEngineStoredLabel.setIcon(new eg.sway.icons.obdstatus.CheckEngineStoredIcon());
		checkEngineStoredLabel.setName("obdStatusCheckEngineStored"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		jPanel3.add(checkEngineStoredLabel, gridBagConstraints7);

		checkEnginePendingLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		checkEnginePendingLabel.setIcon(new eg.sway.icons.obdstatus.CheckEnginePendingIcon());
		checkEnginePendingLabel.setName("obdStatusCheckEnginePending"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		jPanel3.add(checkEnginePendingLabel, gridBagConstraints8);

		// Column 2 is the last slot, so it gets no right inset.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jPanel3, gridBagConstraints);
	}

	private javax.swing.JLabel checkEnginePendingLabel;
	private javax.swing.JLabel checkEngineStoredLabel;
	private javax.swing.JLabel connectedLabel;
	private javax.swing.JLabel disconnectedLabel;
	private javax.swing.JLabel initializedLabel;
	private javax.swing.JLabel initializingLabel;
	/**
	 * Untitled sub-panels, one per status slot, ordered left to right as connection, loop and
	 * check-engine.
	 */
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JLabel loopCloseLabel;
	private javax.swing.JLabel loopOpenLabel;
}
