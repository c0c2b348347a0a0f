/*
 * Paints a button as a rounded, state-colored tile with its icon at the top left and its text
 * along the bottom left, and reports a square size based on the icon height. paint picks
 * background and foreground colors from the model and fills the tile. It then calls layout, which
 * fills three static rectangles that the icon, text and focus painting read next. Every button
 * using this UI shares those rectangles, so layout must run before they are read within each
 * paint.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class SwayIconButtonUI extends BasicButtonUI {

	/**
	 * Scratch rectangles shared by all instances; they hold valid values only right after layout.
	 */
	private static Rectangle viewRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
	private final Color windowColor;
	private final Color controlColor;
	private final Color rolloverBackground;
	private final Color armedBackground;
	private final Color disabledBackground;
	private final Color disabledText;
	private static final String propertyPrefix = "IconButton.";
	
    /**
     * Colors are read once, when the UI is created; createUI builds a new instance per button, so
     * each button keeps the values present at install time.
     */
    public SwayIconButtonUI(){
		windowColor = UIManager.getColor("window");
		controlColor = UIManager.getColor("controlShadow");
		rolloverBackground = UIManager.getColor("controlLtHighlight");
		armedBackground = UIManager.getColor("controlHighlight");
		disabledBackground = SwayLookAndFeel.getInactiveControl();
		disabledText = SwayLookAndFeel.getInactiveText();
	}
    
    public static ComponentUI createUI(JComponent c) {
        return new SwayIconButtonUI();
    }

    @Override
    protected String getPropertyPrefix(){
    	return propertyPrefix;
    }
    
    protected void installDefaults(AbstractButton b){
    	// installProperty sets the flag only when the client has not set it explicitly; it is set
    	// before the inherited defaults are installed.
    	LookAndFeel.installProperty(b, "contentAreaFilled", Boolean.TRUE);
    	super.installDefaults(b);
    }
    
	@Override
	public void paint(Graphics g, JComponent c) {
		// The corner arc scales with the smaller side: a 50 by 50 button gives 4 * 50 / 25 = 8.
		int arc = ((4 * Math.min(c.getWidth(), c.getHeight()) / 25));
		Graphics2D g2 = (Graphics2D)g;
		AbstractButton b = (AbstractButton)c;
		ButtonModel model = b.getModel();
		Color controlBg;
		if(model.isEnabled()){
			// Pressed takes precedence over rollover. The foreground is reassigned on every paint,
			// so paintText picks up the color for the current state.
			if(model.isArmed() && model.isPressed()){
				controlBg = armedBackground;
				b.setForeground(Color.black);
			}else if(model.isRollover()){
				controlBg = rolloverBackground;
				b.setForeground(SwayLookAndFeel.getTertiaryText());
			}else{
				controlBg = controlColor;
				b.setForeground(SwayLookAndFeel.getSecondaryText());
			}
		}else{
			controlBg = disabledBackground;
			b.setForeground(disabledText);
		}
		g2.setColor(controlBg);
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arc, arc);
		String text = layout(b, g.getFontMetrics(), b.getWidth(), b.getHeight(), arc);
		clearTextShiftOffset();
		if(model.isArmed() && model.isPressed()){
			paintButtonPressed(g, b);
		}
		if(b.getIcon() != null){
			paintIcon(g, c, iconRect);
		}
		if(text != null && !text.equals("")){
			paintText(g, b, textRect, text);
		}
		if(b.isFocusPainted() && b.hasFocus()){
			paintFocus(g, b, viewRect, textRect, iconRect);
		}
	}
	
	@Override
	protected void paintText(Graphics g, JComponent c, java.awt.Rectangle textRect, String text){
		AbstractButton b = (AbstractButton) c;
		Graphics2D g2 = (Graphics2D)g;
		ButtonModel model = b.getModel();
		
		if(model.isEnabled()){
			g.setColor(b.getForeground());
		}else{
			g.setColor(disabledText);
		}
		
		FontRenderContext context = g2.getFontRenderContext();
		Rectangle2D bounds = c.getFont().getStringBounds(text, context);
		// String bounds give the top as a negative y relative to the baseline, so negating it
		// yields the ascent and puts the text's top edge at textRect.y.
		double ascent = -bounds.getY();
		g.setFont(c.getFont());
		g.drawString(text, textRect.x, textRect.y + (int)ascent);

	}

	public Dimension getMinimumSize(JComponent c){
		return getPreferredSize(c);
	}
	
	/**
	 * Text is ignored: a 32-pixel icon gives 32 + 16 = 48 square, and a button with no icon gets
	 * 50.
	 */
	public Dimension getPreferredSize(JComponent c){
		AbstractButton b = (AbstractButton)c;
		int size;
		if(b.getIcon() != null){
			int iconSize = b.getIcon().getIconHeight();
			size = iconSize + iconSize / 2;
		}else {
			size = 50;
		}
		return new Dimension(size, size);
	}
	
	private String layout(AbstractButton b, FontMetrics fm, int width, int height, int arc) { 
		Insets i = b.getInsets(); 
		viewRect.x = i.left; 
		viewRect.y = i.top; 
		viewRect.width = width - (i.right + viewRect.x);
		viewRect.height = height - (i.bottom + viewRect.y);
		          
		int iconSize;
		
		if(b.getIcon() != null){
			iconSize = b.getIcon().getIconHeight();
		}else{
			iconSize = 30;
		}

		iconRect.width = iconSize;
		iconRect.height = iconSize;

		// icon sits at the top left, text at the bottom left
		int margin = iconSize * 1 / 9;
		textRect.x = iconRect.x = iconRect.y = margin;
		Rectangle2D bounds = fm.getStringBounds(b.getText() == null ? "" : b.getText(), b.getGraphics());
		// The text's top sits above the bottom edge by its height plus iconSize / 18 in integer
		// division: height 50, text 15, icon 30 gives 50 - (15 + 1) = 34.
		textRect.y = (int)(b.getHeight() - (bounds.getHeight() + iconSize / 18));
		textRect.width = (int)bounds.getWidth();
		textRect.height = (int)bounds.getHeight();
		
		return b.getText();
	} 
	
	@Override
	protected BasicButtonListener createButtonListener(AbstractButton b){
		
		return new SwayButtonListener(b);
	}
   
}
