/*
 * Shows three pulse diagrams, one per tap sensor channel, and keeps them in step with the settings
 * memory. bind adds the listeners. A pulseAngle change passes the channel's current qty and the
 * pulseAngle data to its DiagramTapView. An onOff change enables or disables that view's plot. A
 * devType change renames the first panel and calls mp.lang.reloadContainer. The views and panels
 * come from initComponents, which the constructor runs before bind can be called.
 */
package eco2.modules.tap;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SwayBorders;

@SuppressWarnings("serial")
public class PanelTapPreview extends eg.components.GradientPanel implements InterfaceCustomBind {

	private MainProgram mp;

	/** Creates new form PanelTapPreview */
	public PanelTapPreview() {
		initComponents();
	}

	/**
	 * Stores mp first, since every listener added below reads mp.tap.mem when it fires.
	 */
	public void bind(MainProgram pMp) {
		mp = pMp;

		// Each diagram is refreshed only when its pulseAngle changes. qty is read at that moment,
		// so a qty change alone does not redraw the diagram.
		mp.tap.mem.tapSettings.analog.pulseAngle.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				// The first argument is true only for the analog channel; both digital views pass
				// false.
				diagramTapView1.setData(true, mp.tap.mem.tapSettings.analog.qty.getInt(), pVar.getData());
			}
		});
		mp.tap.mem.tapSettings.digital1.pulseAngle.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				diagramTapView2.setData(false, mp.tap.mem.tapSettings.digital1.qty.getInt(), pVar.getData());
			}
		});
		mp.tap.mem.tapSettings.digital2.pulseAngle.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				diagramTapView3.setData(false, mp.tap.mem.tapSettings.digital2.qty.getInt(), pVar.getData());
			}
		});

		// Any nonzero onOff enables the plot; zero disables it.
		mp.tap.mem.tapSettings.analog.onOff.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				diagramTapView1.setPlotEnabled(pVar.getInt() != 0);
			}
		});
		mp.tap.mem.tapSettings.digital1.onOff.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				diagramTapView2.setPlotEnabled(pVar.getInt() != 0);
			}
		});
		mp.tap.mem.tapSettings.digital2.onOff.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				diagramTapView3.setPlotEnabled(pVar.getInt() != 0);
			}
		});

		// devType 4 switches the first panel's name to "tap.digital0ConfigPanel"; any other value
		// sets "tap.analogConfigPanel". reloadContainer is then called on this panel.
		mp.tap.mem.tapConfig.devType.addChangeListener(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				int devType = pVar.getInt();
				jPanel1.setName(devType == 4 ? "tap.digital0ConfigPanel" : "tap.analogConfigPanel");
				mp.lang.reloadContainer(PanelTapPreview.this);
			}
		});
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		// View 1 shows the analog channel, and views 2 and 3 show digital1 and digital2, as wired
		// in bind.
		diagramTapView1 = new eco2.modules.tap.DiagramTapView();
		jPanel2 = new javax.swing.JPanel();
		diagramTapView2 = new eco2.modules.tap.DiagramTapView();
		jPanel3 = new javax.swing.JPanel();
		diagramTapView3 = new eco2.modules.tap.DiagramTapView();

		setBackground(SwayLookAndFeel.getSecondaryWindow());
		setBorder(SwayBorders.getPrimaryRoundBorder());
		setBeginColor(new java.awt.Color(238, 241, 255));
		setEndColor(new java.awt.Color(131, 148, 192));
		setOpaque(true);
		setLayout(new java.awt.GridBagLayout());

		jPanel1.setBorder(new eg.sway.border.SecondaryTitledBorder("Inductive sensor"));
		// Starts with the name the devType listener uses for any value other than 4.
		jPanel1.setName("tap.analogConfigPanel");
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new java.awt.GridBagLayout());

		diagramTapView1.setOpaque(false);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// ipady 80 adds 80 pixels to the diagram's minimum height. Fill HORIZONTAL with weightx
		// 1.0 stretches the diagram across its panel.
		gridBagConstraints.ipady = 80;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel1.add(diagramTapView1, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// gridy 0 places the inductive panel first, and the digital panels take rows 1 and 2 of
		// this panel. Each diagram sits at row 0 of its own sub-panel.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
		add(jPanel1, gridBagConstraints);

		jPanel2.setBorder(new eg.sway.border.SecondaryTitledBorder("Digital sensor 1"));
		jPanel2.setName("tap.digital1ConfigPanel");
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new java.awt.GridBagLayout());

		diagramTapView2.setOpaque(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 80;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel2.add(diagramTapView2, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
		add(jPanel2, gridBagConstraints);

		jPanel3.setBorder(new eg.sway.border.SecondaryTitledBorder("Digital sensor 2"));
		jPanel3.setName("tap.digital2ConfigPanel");
		jPanel3.setOpaque(false);
		jPanel3.setLayout(new java.awt.GridBagLayout());

		diagramTapView3.setOpaque(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 80;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel3.add(diagramTapView3, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		// The bottom inset is 0 for this last row, while the two panels above it use 5.
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
		add(jPanel3, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private eco2.modules.tap.DiagramTapView diagramTapView1;
	private eco2.modules.tap.DiagramTapView diagramTapView2;
	private eco2.modules.tap.DiagramTapView diagramTapView3;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	// End of variables declaration//GEN-END:variables
}
