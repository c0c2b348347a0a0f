/*
 * Shows a vertical list of tap condition labels and toggles each label's visibility from tap
 * memory values. bind wires bits of the readings state to the RPM, TPS and gas labels, and
 * settings modeOff to the manual label. It wires each sensor channel through BindChannelStatus,
 * which combines that channel's settings onOff with its readings state. A devType listener renames
 * the first error label and calls mp.lang.reloadContainer on the panel. The constructor runs
 * initComponents first, since bind uses the labels it creates.
 */
package eco2.modules.tap;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindMethodBoolean;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class PanelTapCondition extends javax.swing.JPanel implements InterfaceCustomBind {
	
	private MainProgram mp;
	
	/** Creates new form PanelTapCondition */
	public PanelTapCondition() {
		initComponents();
	}

	public void bind(MainProgram pMp) {
		mp = pMp;

		// Bits 6, 5 and 4 of the readings state drive the visibility of the RPM, TPS and gas
		// labels.
		new BindMethodBoolean("setVisible", rpmLabel, mp.tap.mem.tapReadings.state).bindBit(6);
		new BindMethodBoolean("setVisible", tpsLabel, mp.tap.mem.tapReadings.state).bindBit(5);
		new BindMethodBoolean("setVisible", gasLabel, mp.tap.mem.tapReadings.state).bindBit(4);
		new BindChannelStatus(inductiveLabel, mp.tap.mem.tapReadings.analog, mp.tap.mem.tapSettings.analog).bind();
		new BindChannelStatus(digital1Label, mp.tap.mem.tapReadings.digital1, mp.tap.mem.tapSettings.digital1).bind();
		new BindChannelStatus(digital2Label, mp.tap.mem.tapReadings.digital2, mp.tap.mem.tapSettings.digital2).bind();
		// The manual label follows the settings modeOff value, not the readings state, through
		// bindBoolean with 3 and 0.
		new BindMethodBoolean("setVisible", manualLabel, mp.tap.mem.tapSettings.modeOff).bindBoolean(3, 0);

		// When devType is 4 the inductive label gets the name "tap.condDigital0Err"; any other
		// value restores "tap.condInductiveErr". reloadContainer is then called on this panel so
		// the renamed label is picked up.
		mp.tap.mem.tapConfig.devType.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				int devType = pVar.getInt();
				inductiveLabel.setName(devType == 4 ? "tap.condDigital0Err" : "tap.condInductiveErr");
				mp.lang.reloadContainer(PanelTapCondition.this);
			}
		});
	}

	/**
	 * Ties one error label to a channel: the label is visible only when the channel is switched on
	 * and its state lacks at least one of bits 1 to 3.
	 */
	private class BindChannelStatus {
		private JLabel label;
		private MemTapReadings.ChannelReadings chReadings;
		private MemTapSettings.ChannelSettings chSettings;
		BindChannelStatus(JLabel pLabel, MemTapReadings.ChannelReadings pChannelReadings, MemTapSettings.ChannelSettings pChannelSettings) {
			label = pLabel;
			chReadings = pChannelReadings;
			chSettings = pChannelSettings;
		}
		void bind() {
			VmListenerChange listener = new VmListenerChange() {
				public void changeListener(VmVariable pVar) {
					boolean on = chSettings.onOff.getInt() != 0;
					// Mask 0x0E keeps bits 1 to 3. For example, state 0x0E gives no error, while
					// 0x0A (bit 2 clear) gives 0x0A != 0x0E, which is an error.
					boolean err = (chReadings.state.getInt() & 0x0E) != 0x0E;
					label.setVisible(on & err);
				}
			};
			// Runs once to set the initial visibility before any change arrives. The listener
			// ignores its argument, so null is accepted.
			listener.changeListener(null);
			// Registered on both values, so a change to either one re-evaluates the label.
			chSettings.onOff.addChangeListener(listener);
			chReadings.state.addChangeListener(listener);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		jScrollPane1 = new javax.swing.JScrollPane();
		jPanel1 = new javax.swing.JPanel();
		inductiveLabel = new javax.swing.JLabel();
		digital1Label = new javax.swing.JLabel();
		digital2Label = new javax.swing.JLabel();
		manualLabel = new javax.swing.JLabel();
		rpmLabel = new javax.swing.JLabel();
		tpsLabel = new javax.swing.JLabel();
		gasLabel = new javax.swing.JLabel();

		setBorder(new eg.sway.border.SecondaryTitledBorder("Conditions"));
		setLayout(new java.awt.GridBagLayout());

		jScrollPane1.setOpaque(false);

		jPanel1.setBackground(SwayLookAndFeel.getSecondaryContainer());
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

		// The name starts as "tap.condInductiveErr"; the devType listener in bind may replace it.
		inductiveLabel.setForeground(java.awt.Color.red);
		inductiveLabel.setText("Inductive signal error");
		inductiveLabel.setName("tap.condInductiveErr");
		jPanel1.add(inductiveLabel);

		digital1Label.setForeground(java.awt.Color.red);
		digital1Label.setText("Channel 1 signal error");
		digital1Label.setName("tap.condDigital1Err");
		jPanel1.add(digital1Label);

		digital2Label.setForeground(java.awt.Color.red);
		digital2Label.setText("Channel 2 signal error");
		digital2Label.setName("tap.condDigital2Err");
		jPanel1.add(digital2Label);

		manualLabel.setText("Manual OFF");
		manualLabel.setName("tap.condManualOff");
		jPanel1.add(manualLabel);

		rpmLabel.setText("RPM out of range");
		rpmLabel.setName("tap.condRpmOut");
		jPanel1.add(rpmLabel);

		tpsLabel.setText("TPS out of range");
		tpsLabel.setName("tap.condTpsOut");
		jPanel1.add(tpsLabel);

		gasLabel.setText("Waiting for gas");
		gasLabel.setName("tap.condWaitingGas");
		jPanel1.add(gasLabel);

		jScrollPane1.setViewportView(jPanel1);

		final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		add(jScrollPane1, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel digital1Label;
	private javax.swing.JLabel digital2Label;
	private javax.swing.JLabel gasLabel;
	private javax.swing.JLabel inductiveLabel;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel manualLabel;
	private javax.swing.JLabel rpmLabel;
	private javax.swing.JLabel tpsLabel;
	// End of variables declaration//GEN-END:variables
}
