/*
 * Draws a round 108-pixel switch face with a row of gauge segments, a petrol lamp and a central
 * push button, and recolours them to show state. Each segment is a transparent JPanel whose
 * ShapeBorder fills a fixed outline in the panel's foreground colour, so every setter works only
 * by changing foreground colours. setGasLevel, setPetrolOn, setGasOn and setRgbColor hold the
 * state; setRgbColor uses the stored level and gasOn to repaint lit parts in the new colour. The
 * three exposed buttons are the click targets: the visible push button and two borderless buttons
 * laid over the reserve segment and the petrol lamp.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.icons.logo.EgSwitchRgbLogo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SwaySwitchRgb extends JLayeredPane implements SwaySwitchControl
{
	// Initialized in constructor
	private final Border petrolBorder;
	/**
	 * Each of these borders fills one fixed outline, and they are final, so they must be built in
	 * the constructor before initComponents hands them to the panels.
	 */
	private final Border borderReserve;
	private final Border borderLevel1;
	private final Border borderLevel2;
	private final Border borderLevel3;
	private final Border borderLevel4;

	/**
	 * These colours are read once when the switch is built and stay fixed for its lifetime.
	 */
	private final Color yellowContorlColor = SwayLookAndFeel.getControlYellow();
	private final Color redControlColor = SwayLookAndFeel.getControlRed();
	private final Color grayControlColor = SwayLookAndFeel.getControlGray();

	/**
	 * Colour for lit gauge segments and for the push button while gas is on; it starts as white
	 * until setRgbColor replaces it.
	 */
	private Color customRgbColor = Color.WHITE;

	private Icon logoIcon = new EgSwitchRgbLogo();
	/**
	 * These remember the last gas level and on state so setRgbColor can repaint only what is
	 * currently lit.
	 */
	private int level = 0;
	private boolean gasOn = false;

	@Override
	protected void paintComponent(Graphics g)
	{
		int width = getWidth();
		int height = getHeight();

		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setPaint(getBackground());
		// The oval fills the whole bounds, so the black background set in initComponents shows as
		// a disc and the square corners are left unpainted.
		g2d.fillOval(0, 0, width, height);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// A fixed size that matches the minimum size and the absolute child bounds chosen in
		// initComponents.
		return new Dimension(108, 108);
	}

	@Override
	public void setGasLevel(int level)
	{
		// Each segment lights at one level above its number; for example, level 3 lights
		// level2Panel, level1Panel and reservePanel, while level3Panel and level4Panel stay gray,
		// and level 5 or more lights all of them.
		level4Panel.setForeground(level >= 5 ? customRgbColor : grayControlColor);
		level3Panel.setForeground(level >= 4 ? customRgbColor : grayControlColor);
		level2Panel.setForeground(level >= 3 ? customRgbColor : grayControlColor);
		// From level 2 up, the reserve segment shows the normal colour, not the red warning
		// colour.
		if (level >= 2)
		{
			level1Panel.setForeground(customRgbColor);
			reservePanel.setForeground(customRgbColor);
		}
		else
		{
			level1Panel.setForeground(grayControlColor);
			// show reserve in red color if it is on reserve level
			reservePanel.setForeground(level == 1 ? redControlColor : grayControlColor);
		}
		// Stored after recolouring so setRgbColor can replay the same level later.
		this.level = level;
	}

	@Override
	public void setPetrolOn(boolean petrolOn)
	{
		petrolPanel.setForeground(petrolOn ? yellowContorlColor : grayControlColor);
	}

	@Override
	public void setGasOn(boolean on)
	{
		pushButton.setForeground(on ? customRgbColor : grayControlColor);
		// Remembered so a later setRgbColor knows whether the push button should take the new
		// colour.
		gasOn = on;
	}

	@Override
	public void setRgbColor(Color color)
	{
		customRgbColor = color;
		// The new colour reaches only parts currently lit; gray parts stay gray until a setter
		// lights them.
		if (gasOn) { pushButton.setForeground(customRgbColor); }
		// At level 1 or below no segment uses the custom colour (level 1 is red, level 0 gray), so
		// only levels above 1 need replaying.
		if (level > 1) { setGasLevel(level); }
	}

	@Override
	public JButton getPushButton()
	{
		// Callers attach their listeners to these buttons; the switch itself reacts to clicks only
		// through the setters.
		return pushButton;
	}

	@Override
	public JButton getOnButton()
	{
		return onHollowButton;
	}

	@Override
	public JButton getOffButton()
	{
		return offHollowButton;
	}


	public SwaySwitchRgb()
	{
		// Path coordinates are in the petrol panel's own pixels, so the outline fits its 15 by 18
		// bounds.
		Shape ps = new GeneralPath();
		((GeneralPath)ps).moveTo(14.11, 4.9);
		((GeneralPath)ps).lineTo(12.62, 3.4);
		((GeneralPath)ps).lineTo(12.24, 3.8000002);
		((GeneralPath)ps).lineTo(13.38, 5.6000004);
		((GeneralPath)ps).curveTo(13.540516, 5.759181, 13.633617, 5.974029, 13.64, 6.2000003);
		((GeneralPath)ps).lineTo(13.64, 13.8);
		((GeneralPath)ps).curveTo(13.639746, 14.291353, 13.241354, 14.68954, 12.750001, 14.68954);
		((GeneralPath)ps).curveTo(12.258647, 14.68954, 11.860255, 14.291353, 11.860001, 13.8);
		((GeneralPath)ps).lineTo(11.860001, 9.5);
		((GeneralPath)ps).curveTo(11.881741, 8.978802, 11.690474, 8.471192, 11.330195, 8.093938);
		((GeneralPath)ps).curveTo(10.969918, 7.716684, 10.471646, 7.5022635, 9.95, 7.5);
		((GeneralPath)ps).lineTo(9.84, 7.5);
		((GeneralPath)ps).lineTo(9.84, 0.0);
		((GeneralPath)ps).lineTo(1.19, 0.0);
		((GeneralPath)ps).lineTo(1.19, 15.7);
		((GeneralPath)ps).curveTo(0.5185583, 15.837441, 0.027474988, 16.415188, 0.0, 17.1);
		((GeneralPath)ps).lineTo(0.0, 17.7);
		((GeneralPath)ps).lineTo(11.0, 17.7);
		((GeneralPath)ps).lineTo(11.0, 17.1);
		((GeneralPath)ps).curveTo(10.972525, 16.415188, 10.4814415, 15.837441, 9.81, 15.7);
		((GeneralPath)ps).lineTo(9.81, 8.6);
		((GeneralPath)ps).lineTo(9.92, 8.6);
		((GeneralPath)ps).curveTo(10.157785, 8.599985, 10.38569, 8.695125, 10.552887, 8.864201);
		((GeneralPath)ps).curveTo(10.720085, 9.033277, 10.812672, 9.26223, 10.81, 9.5);
		((GeneralPath)ps).lineTo(10.81, 13.8);
		((GeneralPath)ps).curveTo(10.75814, 14.517196, 11.111373, 15.203252, 11.725273, 15.577664);
		((GeneralPath)ps).curveTo(12.339174, 15.952077, 13.1108265, 15.952077, 13.724728, 15.577664);
		((GeneralPath)ps).curveTo(14.338628, 15.203252, 14.691861, 14.517196, 14.64, 13.8);
		((GeneralPath)ps).lineTo(14.64, 6.2);
		((GeneralPath)ps).curveTo(14.627741, 5.7107134, 14.427139, 5.2450304, 14.08, 4.9);
		((GeneralPath)ps).moveTo(7.8, 5.0);
		((GeneralPath)ps).curveTo(7.8081675, 5.154579, 7.7531147, 5.3058324, 7.6474953, 5.418996);
		((GeneralPath)ps).curveTo(7.5418763, 5.5321593, 7.3947744, 5.5975, 7.24, 5.6);
		((GeneralPath)ps).lineTo(3.77, 5.6);
		((GeneralPath)ps).curveTo(3.6142814, 5.6003976, 3.4654286, 5.535939, 3.3591785, 5.4221);
		((GeneralPath)ps).curveTo(3.2529285, 5.3082604, 3.1988769, 5.1553216, 3.21, 5.0);
		((GeneralPath)ps).lineTo(3.21, 2.4);
		((GeneralPath)ps).curveTo(3.2407765, 2.1143618, 3.482713, 1.8983468, 3.77, 1.9);
		((GeneralPath)ps).lineTo(7.27, 1.9);
		((GeneralPath)ps).curveTo(7.5555634, 1.9028503, 7.7949433, 2.1165822, 7.83, 2.4);
		((GeneralPath)ps).closePath();
		petrolBorder = new ShapeBorder(ps);

		// The reserve outline fits the 15 by 12 reserve panel; the level outlines that follow
		// likewise match the sizes of their panels.
		Shape rs = new GeneralPath();
		((GeneralPath)rs).moveTo(12.0, 0.0);
		((GeneralPath)rs).curveTo(10.798595, 1.4571766, 9.495324, 2.8272827, 8.1, 4.1);
		((GeneralPath)rs).curveTo(5.638793, 6.3185053, 2.9191842, 8.232305, 7.1054274e-15, 9.8);
		((GeneralPath)rs).lineTo(0.7, 11.5);
		((GeneralPath)rs).curveTo(3.9662938, 10.188095, 7.056692, 8.474939, 9.9, 6.4);
		((GeneralPath)rs).curveTo(11.597849, 5.1886706, 13.202358, 3.8515794, 14.7, 2.4);
		((GeneralPath)rs).closePath();
		borderReserve = new ShapeBorder(rs);

		Shape s1 = new GeneralPath();
		((GeneralPath)s1).moveTo(6.3, 0.0);
		((GeneralPath)s1).lineTo(6.3, -1.0658141e-14);
		((GeneralPath)s1).curveTo(5.0689087, 4.8873997, 2.9319572, 9.500502, 2.842171e-14, 13.6);
		((GeneralPath)s1).lineTo(2.9, 16.1);
		((GeneralPath)s1).curveTo(6.7101293, 11.799083, 9.663108, 6.8095675, 11.6, 1.4);
		((GeneralPath)s1).closePath();
		borderLevel1 = new ShapeBorder(s1);

		Shape s2 = new GeneralPath();
		((GeneralPath)s2).moveTo(0.4, 15.4);
		((GeneralPath)s2).curveTo(0.4, 15.599999, 0.3, 15.799999, 0.3, 16.0);
		((GeneralPath)s2).lineTo(5.9, 17.5);
		((GeneralPath)s2).curveTo(6.0, 17.2, 6.1, 16.9, 6.2, 16.6);
		((GeneralPath)s2).curveTo(7.647326, 11.192538, 8.054541, 5.5594044, 7.4, 8.881784e-15);
		((GeneralPath)s2).lineTo(0.0, 1.4);
		((GeneralPath)s2).lineTo(7.1054274e-15, 1.4);
		((GeneralPath)s2).curveTo(1.0087396, 6.0004573, 1.1444252, 10.749452, 0.4, 15.4);
		((GeneralPath)s2).closePath();
		borderLevel2 = new ShapeBorder(s2);

		Shape s3 = new GeneralPath();
		((GeneralPath)s3).moveTo(2.9, 9.84);
		((GeneralPath)s3).curveTo(4.4377737, 12.518094, 5.6465235, 15.372087, 6.5, 18.34);
		((GeneralPath)s3).lineTo(14.2, 16.84);
		((GeneralPath)s3).curveTo(13.495434, 13.029156, 12.319748, 9.320705, 10.7, 5.8);
		((GeneralPath)s3).curveTo(9.810351, 3.7932353, 8.7742195, 1.8546662, 7.6, 2.4868996e-14);
		((GeneralPath)s3).lineTo(0.0, 5.7);
		((GeneralPath)s3).curveTo(1.0633776, 7.009666, 2.032478, 8.393141, 2.9, 9.84);
		((GeneralPath)s3).closePath();
		borderLevel3 = new ShapeBorder(s3);

		Shape s4 = new GeneralPath();
		((GeneralPath)s4).moveTo(14.2, 20.45);
		((GeneralPath)s4).lineTo(22.0, 14.56);
		((GeneralPath)s4).curveTo(17.492683, 8.420433, 11.599492, 3.4317787, 4.8, 0.0);
		((GeneralPath)s4).lineTo(0.0, 10.81);
		((GeneralPath)s4).lineTo(5.3290705e-15, 10.81);
		((GeneralPath)s4).curveTo(5.4152536, 12.881734, 10.276019, 16.181578, 14.2, 20.45);
		((GeneralPath)s4).closePath();
		borderLevel4 = new ShapeBorder(s4);

		// initComponents reads the border fields, so all of them must exist before it runs, or the
		// panels would get null borders.
		initComponents();
		// gasPanel has no border, and it is hidden here after initComponents has added it.
		gasPanel.setVisible(false);
	}

	private void initComponents()
	{
		reservePanel = new JPanel();
		level1Panel = new JPanel();
		level2Panel = new JPanel();
		level3Panel = new JPanel();
		level4Panel = new JPanel();
		petrolPanel = new JPanel();
		gasPanel = new JPanel();
		pushButton = new JButton();
		onHollowButton = new JButton();
		offHollowButton = new JButton();

		// paintComponent fills the face with this background, so black here means a black disc.
		setBackground(new Color(0, 0, 0));
		setMinimumSize(new Dimension(108, 108));

		reservePanel.setBorder(borderReserve);
		reservePanel.setForeground(grayControlColor);
		reservePanel.setOpaque(false);
		add(reservePanel);
		// JLayeredPane uses no layout manager by default, so these absolute bounds alone place
		// each part inside the 108 square.
		reservePanel.setBounds(72, 81, 15, 12);

		level1Panel.setBorder(borderLevel1);
		level1Panel.setForeground(grayControlColor);
		level1Panel.setOpaque(false);
		add(level1Panel);
		level1Panel.setBounds(86, 65, 12, 16);

		level2Panel.setBorder(borderLevel2);
		level2Panel.setForeground(grayControlColor);
		level2Panel.setOpaque(false);
		add(level2Panel);
		level2Panel.setBounds(92, 46, 8, 18);

		level3Panel.setBorder(borderLevel3);
		level3Panel.setForeground(grayControlColor);
		level3Panel.setOpaque(false);
		add(level3Panel);
		level3Panel.setBounds(85, 26, 15, 18);

		level4Panel.setBorder(borderLevel4);
		level4Panel.setForeground(grayControlColor);
		level4Panel.setOpaque(false);
		add(level4Panel);
		level4Panel.setBounds(69, 9, 22, 21);

		petrolPanel.setBorder(petrolBorder);
		petrolPanel.setForeground(grayControlColor);
		petrolPanel.setOpaque(false);
		add(petrolPanel);
		petrolPanel.setBounds(8, 46, 15, 18);

		gasPanel.setForeground(grayControlColor);
		gasPanel.setOpaque(false);
		add(gasPanel);
		gasPanel.setBounds(87, 90, 11, 11);

		pushButton.setForeground(grayControlColor);
		pushButton.setIcon(new EgSwitchRgbLogo());
		// The shared rhombus border paints both the button's shape and its icon, so the button's
		// foreground colour becomes the fill of the rhombus.
		pushButton.setBorder(PushButtonBorder.getRhombusPushButtonBorder());
		pushButton.setContentAreaFilled(false);
		pushButton.setFocusPainted(false);
		pushButton.setFocusable(false);
		pushButton.setMinimumSize(new Dimension(90, 29));
		pushButton.setName("pressSwitchButton");
		pushButton.setPreferredSize(new Dimension(90, 29));
		add(pushButton);
		// With no layout manager these 39 by 39 bounds decide the size, not the preferred size of
		// 90 by 29; 35 plus 39 centres the button in the 108 face.
		pushButton.setBounds(35, 35, 39, 39);

		onHollowButton.setBorderPainted(false);
		onHollowButton.setContentAreaFilled(false);
		onHollowButton.setFocusable(false);
		onHollowButton.setMinimumSize(new Dimension(90, 29));
		onHollowButton.setName("");
		onHollowButton.setPreferredSize(new Dimension(90, 29));
		add(onHollowButton);
		// Same bounds as reservePanel, with no border or content area painted, so this button is
		// an invisible click target over the reserve segment.
		onHollowButton.setBounds(72, 81, 15, 12);

		offHollowButton.setBorderPainted(false);
		offHollowButton.setContentAreaFilled(false);
		offHollowButton.setFocusable(false);
		offHollowButton.setMinimumSize(new Dimension(90, 29));
		offHollowButton.setName("");
		offHollowButton.setPreferredSize(new Dimension(90, 29));
		add(offHollowButton);
		// Placed almost exactly over the 8, 46, 15 by 18 petrol panel as an invisible click
		// target.
		offHollowButton.setBounds(9, 46, 15, 18);
	}

	/**
	 * Fills a fixed outline in whatever foreground colour the component has at paint time, so one
	 * border per panel is enough for any colour.
	 */
	private static class ShapeBorder implements Border
	{
		private final Shape shape;
		private final Insets insets = new Insets(0, 0, 0, 0);

		public ShapeBorder(Shape shape)
		{
			this.shape = shape;
		}

		@Override
		public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
		{
			Graphics2D g2 = (Graphics2D)g;
			g2.setColor(component.getForeground());
			// The shape is filled at the graphics origin and the x and y arguments are not used,
			// so the outline is placed relative to the panel's top-left corner.
			g2.fill(shape);
		}

		@Override
		public Insets getBorderInsets(Component component)
		{
			// Zero insets mean the border takes up no layout space inside the panel.
			return insets;
		}

		@Override
		public boolean isBorderOpaque()
		{
			return true;
		}
	}

	private static class PushButtonBorder implements Border
	{
		private final Shape shape;
		private Insets insets = new Insets(0, 0, 0, 0);
		/**
		 * Lazily built and then shared by every button that asks; sharing works because the fill
		 * colour comes from each button's foreground at paint time.
		 */
		private static Border rhombusBorder;
		private static Border circularBorder;

		private PushButtonBorder(Shape shape)
		{
			this.shape = shape;
		}

		public static Border getRhombusPushButtonBorder()
		{
			// Built only on the first call; later calls return the same instance.
			if (rhombusBorder == null)
			{
				Shape rgbShape = new GeneralPath();
				((GeneralPath)rgbShape).moveTo(19.4, 38.88);
				((GeneralPath)rgbShape).curveTo(17.819239, 38.862488, 16.310905, 38.214516, 15.209999, 37.08);
				((GeneralPath)rgbShape).lineTo(1.702, 23.58);
				((GeneralPath)rgbShape).curveTo(-0.56759715, 21.278791, -0.56759715, 17.581207, 1.702, 15.28);
				((GeneralPath)rgbShape).lineTo(15.21, 1.725);
				((GeneralPath)rgbShape).curveTo(17.526192, -0.5745017, 21.26381, -0.5745017, 23.58, 1.725);
				((GeneralPath)rgbShape).lineTo(37.11, 15.28);
				((GeneralPath)rgbShape).curveTo(39.379597, 17.581207, 39.379597, 21.278791, 37.11, 23.58);
				((GeneralPath)rgbShape).lineTo(23.61, 37.08);
				((GeneralPath)rgbShape).curveTo(22.505535, 38.221313, 20.988188, 38.87006, 19.400002, 38.88);
				((GeneralPath)rgbShape).closePath();
				rhombusBorder = new PushButtonBorder(rgbShape);
			}
			return rhombusBorder;
		}

		/**
		 * A round variant of the same 39-pixel border, built and cached in the same way.
		 */
		public static Border getCirclePushButtonBorder()
		{
			if (circularBorder == null)
			{
				Shape rgbShape = new GeneralPath();
				((GeneralPath)rgbShape).moveTo(19.4, 0.0);
				((GeneralPath)rgbShape).curveTo(8.82, 0.0, 0.0, 8.63, 0.0, 19.5);
				((GeneralPath)rgbShape).curveTo(0.0, 30.0, 8.82, 38.9, 19.4, 38.9);
				((GeneralPath)rgbShape).curveTo(30.0, 38.9, 38.8, 30.0, 38.8, 19.5);
				((GeneralPath)rgbShape).curveTo(38.8, 8.63, 30.0, 0.0, 19.4, 0.0);
				((GeneralPath)rgbShape).closePath();

				circularBorder = new PushButtonBorder(rgbShape);
			}
			return circularBorder;
		}

		@Override
		public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.setColor(component.getForeground());
			g2d.fill(shape);
			// The cast means this border must only be set on a JButton; any other component would
			// throw a ClassCastException here.
			JButton button = (JButton)component;
			if (button.getIcon() != null)
			{
				// Painted after the fill so the icon appears on top of the coloured shape.
				button.getIcon().paintIcon(component, g, x, y);
			}
		}

		@Override
		public Insets getBorderInsets(Component component)
		{
			return insets;
		}

		@Override
		public boolean isBorderOpaque()
		{
			return true;
		}
	}

	// Variables declaration - do not modify
	private JPanel gasPanel;
	private JPanel level1Panel;
	private JPanel level2Panel;
	private JPanel level3Panel;
	private JPanel level4Panel;
	private JPanel petrolPanel;
	private JButton pushButton;
	private JPanel reservePanel;
	private JButton onHollowButton;
	private JButton offHollowButton;
	// End of variables declaration
}
