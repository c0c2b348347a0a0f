/*
 * Shows six read-outs for one bank: AFR, Correction, STFT, LTFT, O2S1 and O2S2, each as a name on
 * the left and a bold value on the right of the same grid row. The panel only builds the labels.
 * setControls hands the value labels to the shared Controls object under bank 1 or bank 2 fields,
 * chosen by the bank number, and registers the panel and some labels with visibility groups.
 * setBankNr must therefore be called before setControls, since the bank number is read only there.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

/** Panel for OBD fuel trim, oxygen sensor and AFR values of one bank. */
public class ObdFuelTrimSinglePanel extends javax.swing.JPanel implements InterfaceControls
{
	/** Creates new form ObdFuelTrimSinglePanel */
	public ObdFuelTrimSinglePanel()
	{
		initComponents();
	}

	/**
	 * Bank number, 1 by default; only 1 and 2 select label fields in setControls.
	 */
	private int nr = 1;

	/** Sets bank number for proper OBD visibility */
	public void setBankNr(int pNr)
	{
		// No range check is made. For any value other than 1 or 2, setControls assigns no value
		// labels and performs only the visibility registrations that apply to every bank.
		nr = pNr;
	}

	public int getBankNr()
	{
		return nr;
	}

	@Override
	public void setControls(Controls ctrl)
	{
		// Bank 1 stores the six value labels by reference in the B1 fields of ctrl.label, so text
		// set through those fields appears in this panel.
		if (nr == 1)
		{
			ctrl.label.obdReadAFRB1 = afrValueLabel;
			ctrl.label.obdReadCorrB1 = correctionValueLabel;
			ctrl.label.obdReadStftB1 = stftValueLabel;
			ctrl.label.obdReadLtftB1 = ltftValueLabel;
			ctrl.label.obdReadOxy1B1 = o2s1ValueLabel;
			ctrl.label.obdReadOxy2B1 = o2s2ValueLabel;
		}
		// A separate if rather than else, but the two tests exclude each other. Only bank 2 also
		// registers the whole panel with visibleObdParameters; bank 1 has no such registration
		// here.
		if (nr == 2)
		{
			ctrl.label.obdReadAFRB2 = afrValueLabel;
			ctrl.label.obdReadCorrB2 = correctionValueLabel;
			ctrl.label.obdReadStftB2 = stftValueLabel;
			ctrl.label.obdReadLtftB2 = ltftValueLabel;
			ctrl.label.obdReadOxy1B2 = o2s1ValueLabel;
			ctrl.label.obdReadOxy2B2 = o2s2ValueLabel;
			ctrl.visibleObdParameters.addCmp(this, 134611040, true, true);
		}
		// Every bank registers the panel with visibleEcuVer under 4. The correction name and value
		// labels are both registered under 15 and the AFR pair under 40, so each pair shares one
		// registration number.
		ctrl.visibleEcuVer.addCmp(this, 4, true);

		ctrl.visibleFeatures.addCmp(correctionNameLabel, 15, true);
		ctrl.visibleFeatures.addCmp(correctionValueLabel, 15, true);
		ctrl.visibleFeatures.addCmp(afrNameLabel, 40, true);
		ctrl.visibleFeatures.addCmp(afrValueLabel, 40, true);
	}

	/** This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents()
	{
		// Reassigned to a fresh instance before each add, so no settings leak from one component's
		// constraints into the next.
		java.awt.GridBagConstraints gridBagConstraints;

		afrNameLabel = new javax.swing.JLabel();
		correctionNameLabel = new javax.swing.JLabel();
		stftNameLabel = new javax.swing.JLabel();
		ltftNameLabel = new javax.swing.JLabel();
		o2s1NameLabel = new javax.swing.JLabel();
		o2s2NameLabel = new javax.swing.JLabel();
		afrValueLabel = new javax.swing.JLabel();
		correctionValueLabel = new javax.swing.JLabel();
		stftValueLabel = new javax.swing.JLabel();
		ltftValueLabel = new javax.swing.JLabel();
		o2s1ValueLabel = new javax.swing.JLabel();
		o2s2ValueLabel = new javax.swing.JLabel();

		// The title is fixed text; setBankNr does not change it.
		setBorder(new eg.sway.border.SwayTruncatedTitledBorder("Bank n"));
		setLayout(new java.awt.GridBagLayout());

		// Name labels fill column 0, rows 0 to 5. They are anchored at the line start, and weightx
		// 1 lets that column take the spare width.
		afrNameLabel.setText("AFR");
		afrNameLabel.setName("obdAFRLabel"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(afrNameLabel, gridBagConstraints);

		correctionNameLabel.setText("Correction");
		correctionNameLabel.setName("obdCorrectionLabel"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(correctionNameLabel, gridBagConstraints);

		stftNameLabel.setText("STFT");
		stftNameLabel.setName("obdStftLabel"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(stftNameLabel, gridBagConstraints);

		ltftNameLabel.setText("LTFT");
		ltftNameLabel.setName("obdLtftLabel"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(ltftNameLabel, gridBagConstraints);

		o2s1NameLabel.setText("O2S1");
		o2s1NameLabel.setName("obdO2s1Label"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(o2s1NameLabel, gridBagConstraints);

		o2s2NameLabel.setText("O2S2");
		o2s2NameLabel.setName("obdO2s2Label"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(o2s2NameLabel, gridBagConstraints);

		// Value labels reuse the same cells as their name labels but anchor at the line end, so
		// within a row the name sits at the left and the value at the right. deriveFont keeps the
		// current style, adds bold and sets size 14. Text starts as "-" until a value is written.
		afrValueLabel.setFont(afrValueLabel.getFont().deriveFont(
				afrValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		afrValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(afrValueLabel, gridBagConstraints);

		correctionValueLabel.setFont(correctionValueLabel.getFont().deriveFont(
				correctionValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		correctionValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(correctionValueLabel, gridBagConstraints);

		stftValueLabel.setFont(stftValueLabel.getFont().deriveFont(
				stftValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		stftValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(stftValueLabel, gridBagConstraints);

		ltftValueLabel.setFont(ltftValueLabel.getFont().deriveFont(
				ltftValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		ltftValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(ltftValueLabel, gridBagConstraints);

		o2s1ValueLabel.setFont(o2s1ValueLabel.getFont().deriveFont(
				o2s1ValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		o2s1ValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(o2s1ValueLabel, gridBagConstraints);

		o2s2ValueLabel.setFont(o2s2ValueLabel.getFont().deriveFont(
				o2s2ValueLabel.getFont().getStyle() | java.awt.Font.BOLD, 14));
		o2s2ValueLabel.setText("-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		add(o2s2ValueLabel, gridBagConstraints);
	}

	private javax.swing.JLabel afrNameLabel;
	private javax.swing.JLabel afrValueLabel;
	private javax.swing.JLabel correctionNameLabel;
	private javax.swing.JLabel correctionValueLabel;
	private javax.swing.JLabel ltftNameLabel;
	private javax.swing.JLabel ltftValueLabel;
	private javax.swing.JLabel o2s1NameLabel;
	private javax.swing.JLabel o2s1ValueLabel;
	private javax.swing.JLabel o2s2NameLabel;
	private javax.swing.JLabel o2s2ValueLabel;
	private javax.swing.JLabel stftNameLabel;
	private javax.swing.JLabel stftValueLabel;
}
