/*
 * Holds a hue and a saturation as fractions in [0, 1], shows them on two sliders (hue in whole
 * degrees 0 to 360, saturation in percent 0 to 100), and turns them into a full-brightness color.
 * Slider moves, the setters and setColor all end in colorChanged, which rebuilds the color from
 * the two fields and hands it to a CircleColorChooserPanel parent. getColor(distance, angle) gives
 * the circular diagram the same hue and saturation mapping, with distance as saturation and angle
 * as hue.
 */
package eg.sway.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class AdjustmentPanel extends JPanel {

	/**
	 * Hue as a fraction of a full turn; the hue slider's listener rewrites it as slider degrees /
	 * 360.
	 */
	private float hue = 0.5f;

	private float saturation = 0.5f;

	/**
	 * Last color built by colorChanged; it stays null until the first call, and setColor checks
	 * that to decide whether to move the sliders.
	 */
	private Color color;

	private ButtonGroup buttonGroup1;

	private JLabel hueLabel;

	private JSlider hueSlider;

	private JLabel hueValLabel;

	private JLabel satValLabel;

	private JLabel saturationLabel;

	private JSlider saturationSlider;

	/**
	 * Listeners are attached only after initComponents has created the sliders; each slider event
	 * updates its field and value label, then calls colorChanged.
	 */
	public AdjustmentPanel() {
		initComponents();
		hueSlider.setPaintLabels(false);
		saturationSlider.setPaintLabels(false);
		ChangeListener hueChangeListener = new HueChangeListener();
		hueSlider.addChangeListener(hueChangeListener);
		ChangeListener saturationChangeListener = new SaturationChangeListener();
		saturationSlider.addChangeListener(saturationChangeListener);
	}

	public void setHue(float hue) {
		this.hue = hue;
		// Truncates to whole degrees, so 0.999 gives 359. The slider fires its listener only when
		// the value changes, and that listener then replaces hue with degrees / 360.
		hueSlider.setValue((int) (hue * 360f));
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
		// Rounds to whole percent, so 0.456 shows as 46.
		saturationSlider.setValue(Math.round(saturation * 100f));
	}

	public void setValue(float hue, float saturation) {
		this.hue = hue;
		this.saturation = saturation;
		// Angles from atan2 arrive in [-0.5, 0.5] turns, so a negative result is wrapped into the
		// slider's range: hue -0.25 gives -90 and then 270.
		int angle = (int) (hue * 360f);
		if (angle < 0) {
			angle = 360 + angle;
		}
		hueSlider.setValue(angle);
		saturationSlider.setValue(Math.round(saturation * 100));
	}

	public int getColor(float distance, float angle) {
		// Saturation is the distance rounded to two decimals: 0.456 gives round(45.6) / 100 =
		// 0.46.
		float saturation = Math.round(distance * 100) / 100f;
		int color;
		// Points outside the unit circle get 0, which is fully transparent.
		if (distance > 1) {
			color = 0;
		} else {
			int color2 = Color.HSBtoRGB(angle, saturation, 1);
			// Clears the low four bits of red, green and blue, then the next line sets them all to
			// 1 and alpha to 0xff, so a red of 0x80 becomes 0x8f.
			color = color2 & ~0xf0f0f;
			color |= 0xff0f0f0f;
		}
		return color;
	}

	void colorChanged() {
		color = getColor();
		// Only a CircleColorChooserPanel parent is told; under any other parent the color is only
		// stored.
		Object parent = getParent();
		if (parent instanceof CircleColorChooserPanel) {
			CircleColorChooserPanel chooser = (CircleColorChooserPanel) parent;
			chooser.setSelectedColor(color);
			chooser.repaint();
		}
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		hueLabel = new JLabel();
		hueSlider = new JSlider();
		hueValLabel = new JLabel();
		saturationLabel = new JLabel();
		saturationSlider = new JSlider();
		satValLabel = new JLabel();
		// Three-column grid with name label, slider and value label, hue on row 0 and saturation
		// on row 1; the value labels keep a 50 by 20 preferred size.
		setLayout(new GridBagLayout());
		hueLabel.setText("Hue");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(hueLabel, gridBagConstraints);
		// The hue slider spans 0 to 360 degrees; the saturation slider keeps JSlider's default
		// range of 0 to 100.
		hueSlider.setMaximum(360);
		hueSlider.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(hueSlider, gridBagConstraints);
		hueValLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hueValLabel.setText("0");
		hueValLabel.setPreferredSize(new Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(hueValLabel, gridBagConstraints);
		saturationLabel.setText("Saturation");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(saturationLabel, gridBagConstraints);
		saturationSlider.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(saturationSlider, gridBagConstraints);
		satValLabel.setHorizontalAlignment(SwingConstants.CENTER);
		satValLabel.setText("0");
		satValLabel.setPreferredSize(new Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(satValLabel, gridBagConstraints);
	}

	private Color getColor() {
		// Brightness is fixed at 1, with the same low-bit masking as getColor(float, float), but
		// without rounding saturation to two decimals.
		int rgb = Color.HSBtoRGB(hue, saturation, 1f);
		rgb &= ~0xf0f0f;
		rgb |= 0xff0f0f0f;
		return new Color(rgb);
	}

	void setColor(Color color) {
		float[] hsbValues = Color.RGBtoHSB(color.getRed(), color.getGreen(),
				color.getBlue(), null);
		hue = hsbValues[0];
		saturation = hsbValues[1];
		// Sliders are moved only while no color has been computed yet; after the first
		// colorChanged, later calls set the fields without moving the sliders. setValue may itself
		// fire the listeners, which call colorChanged before the call below does.
		if (this.color == null) {
			setValue(hsbValues[0], hsbValues[1]);
		}
		colorChanged();
	}

	private class HueChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// Converts slider degrees back to a fraction, so 180 gives 0.5.
			hue = hueSlider.getValue() / 360f;
			hueValLabel.setText(Integer.toString(hueSlider.getValue()));
			colorChanged();
		}
	}

	private class SaturationChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			saturation = saturationSlider.getValue() / 100f;
			satValLabel.setText(Integer.toString(saturationSlider.getValue()));
			colorChanged();
		}
	}
}
