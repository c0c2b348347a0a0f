/*
 * Paints a SwayInjector as a scaled vector drawing and places its two time labels and its enable
 * checkbox. installUI takes the component's checkbox, gives it the inner checkbox UI, adds a
 * repaint listener and sets a layout whose layoutContainer computes the scale factor coef from the
 * component size. paint maps the injector's enabled, error and active flags, plus the checkbox
 * selection, to one of five states. It draws that state once into a cached image and redraws it
 * only when the component size changes. The checkbox UI does the same with six states, kept in an
 * array shared by all instances.
 */
package eg.plaf.subway;

import eg.sway.controls.SwayInjector;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class SwayInjectorUI extends  ComponentUI {

    /**
     * Set in installUI and cleared in uninstallUI; the layout, the checkbox UI and the listener
     * all dereference it, so they must only run while this UI is installed.
     */
    protected SwayInjector injector;
    protected JCheckBox checkBox;

    private Font indexFont;
    private ActionListener checkboxEnabledListener;

    /**
     * Size of the drawing grid that every path coordinate below uses; also the preferred and
     * minimum layout size and the divisors that give coef.
     */
    private static final int DEFAULT_WIDTH = 82;
    private static final int DEFAULT_HEIGHT = 106;

    /**
     * Read once when the class loads, unlike ROLLOVER_COLOR and DEFAULT_COLOR, which installUI
     * reads again.
     */
    protected static final Color ERROR_COLOR = SwayLookAndFeel.getErrornousForeground();
    protected static final Color TOP_LABEL_COLOR = SwayLookAndFeel.getPetrolTimeControl();
    protected static final Color BOT_LABEL_COLOR = SwayLookAndFeel.getGasTimeControl();
    protected static final Color DISABLED_TEXT = SwayLookAndFeel.getInactiveText();
    protected static final Color ACTIVE_INJECTOR_FG = SwayLookAndFeel.getActiveForeground();
    /**
     * Static and reassigned by each installUI, so a new install changes the checkbox colors for
     * every instance.
     */
    protected static Color ROLLOVER_COLOR = SwayLookAndFeel.getChartControlDarker();
    protected static Color DEFAULT_COLOR = SwayLookAndFeel.getPrimaryText();
    /**
     * Static cache indexed by checkbox state 0 to 5 and shared by every checkbox this class
     * paints; two checkboxes of the same size in the same state reuse one image.
     */
    private static BufferedImage[] chckBxImages = new BufferedImage[6];
    /**
     * Per-instance cache indexed by injector state 0 to 4, as chosen in paint.
     */
    private BufferedImage[] images = new BufferedImage[5];

    /**
     * Filled in by paint(Graphics2D, int) for the state being drawn, and meaningful only during
     * that call.
     */
    private Color generalColor;
    private Color topLabelColor;
    private Color botLabelColor;
    private Color injBgColor;

    /**
     * Scale from the 82x106 grid to the component, taken as the smaller axis ratio so the drawing
     * keeps its proportions; it stays 1 until the layout or the checkbox UI computes it.
     */
    private double coef = 1;


    public static ComponentUI createUI(JComponent c) {
        return new SwayInjectorUI();
    }


    @Override
    public void installUI(JComponent c) {
        // Throws ClassCastException if the component is not a SwayInjector.
        injector = (SwayInjector) c;
        checkBox = injector.getEnableCheckBox();
        // createCheckboxUI reads coef, which is still 1 on a first install, so the checkbox gets a
        // preferred size of 22x22 then.
        createCheckboxUI(checkBox);
        checkBox.setContentAreaFilled(false);
        checkBox.setRolloverEnabled(true);
        checkboxEnabledListener = new CheckboxEnabledPropertyChangeListener();
        // Needed because the injector's state (1 versus 4) depends on the checkbox selection, and
        // clicking the checkbox alone would not repaint the injector.
        checkBox.addActionListener(checkboxEnabledListener);
        injector.setLayout(creteLayout());

        // Reset cached images and colors so they follow the current look and feel
        chckBxImages = new BufferedImage[6];
        // Dropping the cached states forces each one to be redrawn with the colors read below.
        images = new BufferedImage[5];
        ROLLOVER_COLOR = SwayLookAndFeel.getChartControlDarker();
        DEFAULT_COLOR = SwayLookAndFeel.getPrimaryText();
    }

    @Override
    public void uninstallUI(JComponent c) {
        injector = null;
        // The guard makes a repeated uninstall skip the listener removal instead of passing null.
        if(checkboxEnabledListener != null) {
            checkBox.removeActionListener(checkboxEnabledListener);
            checkboxEnabledListener = null;
        }
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // ComponentUI.update fills the background when the component is opaque and then calls
        // paint.
        super.update(g, c);
    }

    /**
     * Draws two open paths: a rounded bracket around the checkbox corner (x 51 to 80, y 74 to 103)
     * with butt caps, then the outer frame from (20,104) along the right side and top down to
     * (11,45) with round caps.
     */
    private static void paintOutline(Graphics2D g, Color color, Float width) {
        g.setPaint(color);
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f));
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(51.0,103.0);
        ((GeneralPath) shape).lineTo(51.0,78.0);
        ((GeneralPath) shape).curveTo(51.0, 75.71, 52.58, 74.01, 55.0, 74.0);
        ((GeneralPath) shape).lineTo(80.0,74.0);
        g.draw(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(20.0,104.0);
        ((GeneralPath) shape).lineTo(81.0,104.0);
        ((GeneralPath) shape).lineTo(81.0,6.0);
        ((GeneralPath) shape).curveTo(81.0, 3.313, 78.72, 0.9876, 76.0, 1.0);
        ((GeneralPath) shape).lineTo(16.0,1.0);
        ((GeneralPath) shape).curveTo(13.38, 1.0, 10.98, 3.413, 11.0, 6.0);
        ((GeneralPath) shape).lineTo(11.0,45.0);
        // The stroke is replaced so that only the outer frame gets rounded ends.
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
        g.draw(shape);
    }

    /**
     * Fills two boxes spanning x 15 to 77, the top one over y 5 to 28 and the bottom one over y 30
     * to 53, leaving a 2-unit gap; the layout places the time labels at y 9 and y 34 inside them.
     */
    private static void paintLabelsBackgrounds(Graphics2D g, Color topBg, Color bottomBg) {

        //Petrol time
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(77.0,28.0);
        ((GeneralPath) shape).lineTo(15.0,28.0);
        ((GeneralPath) shape).lineTo(15.0,8.0);
        ((GeneralPath) shape).curveTo(15.0, 6.507, 16.49, 5.007, 18.0, 5.0);
        ((GeneralPath) shape).lineTo(74.0,5.0);
        ((GeneralPath) shape).curveTo(75.51, 5.0, 77.0, 6.507, 77.0, 8.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(topBg);
        g.fill(shape);

        //Gas time
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(15.0,30.0);
        ((GeneralPath) shape).lineTo(77.0,30.0);
        ((GeneralPath) shape).lineTo(77.0,50.0);
        ((GeneralPath) shape).curveTo(77.0, 51.49, 75.51, 53.0, 74.0, 53.0);
        ((GeneralPath) shape).lineTo(18.0,53.0);
        ((GeneralPath) shape).curveTo(16.49, 53.0, 15.0, 51.49, 15.0, 50.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(bottomBg);
        g.fill(shape);
    }

    /**
     * Draws the injector glyph on the left edge: it fills the body with bgC, strokes almost the
     * same contour with fgC, then draws a separator at y 74 above the number area.
     */
    private static void paintInjector(Graphics2D g,
                               Color bgC,
                               Color fgC,
                               Float width) {

        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(16.0,93.0);
        ((GeneralPath) shape).curveTo(16.0, 94.09, 15.09, 94.82, 14.0, 95.0);
        ((GeneralPath) shape).lineTo(14.0,103.0);
        ((GeneralPath) shape).curveTo(14.0, 104.2, 13.21, 105.0, 12.0, 105.0);
        ((GeneralPath) shape).lineTo(10.0,105.0);
        ((GeneralPath) shape).curveTo(8.788, 105.0, 8.0, 104.2, 8.0, 103.0);
        ((GeneralPath) shape).lineTo(8.0,95.0);
        ((GeneralPath) shape).curveTo(6.892, 95.0, 6.0, 94.09, 6.0, 93.0);
        ((GeneralPath) shape).lineTo(6.0,87.0);
        ((GeneralPath) shape).curveTo(4.186, 87.0, 3.0, 85.79, 3.0, 84.0);
        ((GeneralPath) shape).lineTo(3.0,74.0);
        ((GeneralPath) shape).curveTo(1.892, 74.0, 1.0, 73.19, 1.0, 72.0);
        ((GeneralPath) shape).lineTo(1.0,70.0);
        ((GeneralPath) shape).curveTo(1.0, 68.91, 1.791, 68.0, 3.0, 68.0);
        ((GeneralPath) shape).lineTo(6.0,68.0);
        ((GeneralPath) shape).lineTo(6.0,64.0);
        ((GeneralPath) shape).lineTo(7.0,64.0);
        ((GeneralPath) shape).lineTo(7.0,60.0);
        ((GeneralPath) shape).curveTo(7.0, 59.6, 7.597, 59.0, 8.0, 59.0);
        ((GeneralPath) shape).curveTo(8.403, 59.0, 9.0, 58.4, 9.0, 58.0);
        ((GeneralPath) shape).lineTo(9.0,50.0);
        ((GeneralPath) shape).lineTo(13.0,50.0);
        ((GeneralPath) shape).lineTo(13.0,58.0);
        ((GeneralPath) shape).curveTo(13.0, 58.4, 13.59, 59.0, 14.0, 59.0);
        ((GeneralPath) shape).curveTo(14.4, 59.0, 15.0, 59.48, 15.0, 60.0);
        ((GeneralPath) shape).lineTo(15.0,64.0);
        ((GeneralPath) shape).lineTo(16.0,64.0);
        ((GeneralPath) shape).lineTo(16.0,68.0);
        ((GeneralPath) shape).lineTo(19.0,68.0);
        ((GeneralPath) shape).lineTo(19.0,56.0);
        ((GeneralPath) shape).lineTo(26.0,56.0);
        ((GeneralPath) shape).lineTo(26.0,71.0);
        ((GeneralPath) shape).curveTo(26.0, 72.59, 24.51, 74.0, 23.0, 74.0);
        ((GeneralPath) shape).lineTo(20.0,74.0);
        ((GeneralPath) shape).lineTo(20.0,84.0);
        ((GeneralPath) shape).curveTo(19.9, 85.79, 18.81, 87.0, 17.0, 87.0);
        ((GeneralPath) shape).lineTo(16.0,87.0);
        g.setPaint(bgC);
        g.fill(shape);

        // The stroked copy is open, starting at (16,90) and ending at (9,87), so round caps finish
        // its loose ends instead of a closing segment.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(16.0,90.0);
        ((GeneralPath) shape).lineTo(16.0,93.0);
        ((GeneralPath) shape).curveTo(16.0, 94.09, 14.54, 94.91, 14.0, 95.0);
        ((GeneralPath) shape).lineTo(14.0,103.0);
        ((GeneralPath) shape).curveTo(14.0, 104.2, 13.21, 105.0, 12.0, 105.0);
        ((GeneralPath) shape).lineTo(10.0,105.0);
        ((GeneralPath) shape).curveTo(8.788, 105.0, 8.0, 104.2, 8.0, 103.0);
        ((GeneralPath) shape).lineTo(8.0,95.0);
        ((GeneralPath) shape).curveTo(7.436, 95.0, 6.0, 94.09, 6.0, 93.0);
        ((GeneralPath) shape).lineTo(6.0,87.0);
        ((GeneralPath) shape).curveTo(5.093, 87.0, 3.0, 85.79, 3.0, 84.0);
        ((GeneralPath) shape).lineTo(3.0,74.0);
        ((GeneralPath) shape).curveTo(2.24, 74.0, 1.0, 73.19, 1.0, 72.0);
        ((GeneralPath) shape).lineTo(1.0,70.0);
        ((GeneralPath) shape).curveTo(1.0, 68.91, 1.791, 68.0, 3.0, 68.0);
        ((GeneralPath) shape).lineTo(6.0,68.0);
        ((GeneralPath) shape).lineTo(6.0,64.0);
        ((GeneralPath) shape).lineTo(7.0,64.0);
        ((GeneralPath) shape).lineTo(7.0,60.0);
        ((GeneralPath) shape).curveTo(7.0, 59.6, 7.597, 59.0, 8.0, 59.0);
        ((GeneralPath) shape).curveTo(8.403, 59.0, 9.0, 58.4, 9.0, 58.0);
        ((GeneralPath) shape).lineTo(9.0,50.0);
        ((GeneralPath) shape).lineTo(13.0,50.0);
        ((GeneralPath) shape).lineTo(13.0,58.0);
        ((GeneralPath) shape).curveTo(13.0, 58.4, 13.59, 59.0, 14.0, 59.0);
        ((GeneralPath) shape).curveTo(14.4, 59.0, 15.0, 59.48, 15.0, 60.0);
        ((GeneralPath) shape).lineTo(15.0,64.0);
        ((GeneralPath) shape).lineTo(16.0,64.0);
        ((GeneralPath) shape).lineTo(16.0,68.0);
        ((GeneralPath) shape).lineTo(19.0,68.0);
        ((GeneralPath) shape).lineTo(19.0,56.0);
        ((GeneralPath) shape).lineTo(26.0,56.0);
        ((GeneralPath) shape).lineTo(26.0,71.0);
        ((GeneralPath) shape).curveTo(26.0, 72.59, 24.51, 74.0, 23.0, 74.0);
        ((GeneralPath) shape).lineTo(20.0,74.0);
        ((GeneralPath) shape).lineTo(20.0,84.0);
        ((GeneralPath) shape).curveTo(19.9, 85.79, 18.81, 87.0, 17.0, 87.0);
        ((GeneralPath) shape).lineTo(9.0,87.0);
        g.setPaint(fgC);
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
        g.draw(shape);

        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(19.0,74.0);
        ((GeneralPath) shape).lineTo(4.0,74.0);
        // Butt caps make the separator end exactly at x 4 and x 19.
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f));
        g.draw(shape);
    }

    /**
     * Fills two subpaths in one shape, a dot over y 94 to 99 and a bar over y 71 to 90 that
     * narrows toward its bottom, both around x 39 to 43, between the injector glyph and the
     * checkbox corner.
     */
    private static void paintExclamationMark(Graphics2D g, Color c) {

        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(39.0,94.0);
        ((GeneralPath) shape).lineTo(43.0,94.0);
        ((GeneralPath) shape).lineTo(43.0,99.0);
        ((GeneralPath) shape).lineTo(39.0,99.0);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(39.0,71.0);
        ((GeneralPath) shape).lineTo(43.0,71.0);
        ((GeneralPath) shape).lineTo(43.0,83.0);
        ((GeneralPath) shape).lineTo(42.56,90.0);
        ((GeneralPath) shape).lineTo(39.51,90.0);
        ((GeneralPath) shape).lineTo(39.0,83.0);
        ((GeneralPath) shape).closePath();

        g.setPaint(c);
        g.fill(shape);
    }


    @Override
    public void paint(Graphics g, JComponent c) {
        SwayInjector si = (SwayInjector) c;
        boolean isEnabled = si.isEnabled();
        boolean isError = si.isError();
        // The selection matters only in the error branch below.
        boolean isSelected = checkBox.getModel().isSelected();
        boolean isActive = si.isInjectorActive();
        int num;

        // For example, enabled with no error and not active gives state 3, and enabled with an
        // error and the checkbox cleared gives state 4.
        if(!isEnabled) {
            num = 0;
        } else {
            if(isError) {
                num = isSelected ? 1 : 4;
            } else {
                num = isActive ? 2 : 3;
            }
        }
        // The image is rebuilt only when it is missing or its size differs from the component;
        // otherwise the stored pixels are drawn as they are.
        if(images[num] == null || images[num].getWidth() != si.getWidth() || images[num].getHeight() != si.getHeight()) {
            // BufferedImage rejects a zero width or height, so this branch needs a component that
            // already has a nonzero size.
            images[num] = new BufferedImage(si.getWidth(), si.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = images[num].createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Maps grid coordinates to pixels with the coef set by the last layout or checkbox
            // paint.
            g2d.scale(coef, coef);
            paint(g2d, num);
            g2d.dispose();
        }

        g.drawImage(images[num], 0, 0, null);

    }

    /**
     * Picks the colors for the state and then draws its layers in order (outline, label
     * backgrounds, injector glyph, number, exclamation mark), so each later layer covers the
     * earlier ones.
     */
    private void paint(Graphics2D g, int num) {
        boolean paintExclamation = false;
        // States 1 and 4 are the error states that get the exclamation mark; states 3 and 4 grey
        // out the bottom label and the glyph body with the inactive color.
        switch (num) {
            case 0:
                generalColor = SwayLookAndFeel.getInactiveText();
                topLabelColor = SwayLookAndFeel.getInactiveControl();
                botLabelColor = SwayLookAndFeel.getInactiveControl();
                injBgColor = SwayLookAndFeel.getInactiveControl();
                break;
            case 1:
                generalColor = SwayLookAndFeel.getPrimaryText();
                topLabelColor = TOP_LABEL_COLOR;
                botLabelColor = BOT_LABEL_COLOR;
                injBgColor = ERROR_COLOR;
                paintExclamation = true;
                break;
            case 2:
                generalColor = SwayLookAndFeel.getPrimaryText();
                topLabelColor = TOP_LABEL_COLOR;
                botLabelColor = BOT_LABEL_COLOR;
                injBgColor = ACTIVE_INJECTOR_FG;
                break;
            case 3:
                generalColor = SwayLookAndFeel.getPrimaryText();
                topLabelColor = TOP_LABEL_COLOR;
                botLabelColor = SwayLookAndFeel.getInactiveControl();
                injBgColor = SwayLookAndFeel.getInactiveControl();
                break;
            case 4:
                generalColor = SwayLookAndFeel.getPrimaryText();
                topLabelColor = TOP_LABEL_COLOR;
                botLabelColor = SwayLookAndFeel.getInactiveControl();
                injBgColor = ERROR_COLOR;
                paintExclamation = true;
                break;
        }
        paintOutline(g, generalColor,2.4f);
        paintLabelsBackgrounds(g, topLabelColor, botLabelColor);
        paintInjector(g, injBgColor, generalColor, 2f);
        g.setPaint(generalColor);
        g.setFont(getFont());
        FontRenderContext context = g.getFontRenderContext();
        Rectangle2D bounds = g.getFont().getStringBounds(String.valueOf(injector.getInjectorNumber()), context);
        // Centers the number in the box x 6 to 18, y 75 to 86 under the separator; a string 8 wide
        // gives x = 6 + (12 - 8) / 2 = 8.
        double x = 6 + (12 - bounds.getWidth()) / 2;
        double y = 75 + (11 - bounds.getHeight()) / 2;
        // The bounds' y is the negative distance from the baseline to the top, so negating it
        // gives the ascent, and adding it turns the box top into the baseline that drawString
        // needs.
        double ascent = -bounds.getY();
        double baseY = y + ascent;
        g.drawString(injector.getInjectorNumber(), (int) x, (int) baseY);
        if(paintExclamation) {
            paintExclamationMark(g, generalColor);
        }
    }

    private LayoutManager creteLayout() {
        return new SwayInjectorLayout();
    }

    /**
     * Installs the checkbox UI and sizes the box 22 grid units square; layoutContainer later sets
     * its bounds to 23 units.
     */
    private SwayInjCheckboxUI createCheckboxUI(JCheckBox cb) {
        SwayInjCheckboxUI checkBoxUI = new SwayInjCheckboxUI();
        cb.setUI(checkBoxUI);
        cb.setContentAreaFilled(false);
        // With coef 1.5 this gives round(33.0) = 33 pixels on each side.
        Dimension dim = new Dimension((int) Math.round(22 * coef), (int) Math.round(22 * coef));
        cb.setPreferredSize(dim);
        cb.setMinimumSize(dim);
        return checkBoxUI;
    }

    /**
     * Created lazily once per UI instance; its 13-point size is in grid units, so the transform
     * scales it with coef.
     */
    private Font getFont() {
        if(indexFont == null) {
            indexFont = new Font("Ubuntu Bold", Font.PLAIN, 13);
        }
        return indexFont;
    }

    /**
     * Absolute layout that ignores added and removed components and places only the two time
     * labels and the checkbox.
     */
    private class SwayInjectorLayout implements LayoutManager {

        private SwayInjectorLayout() {
        }

        @Override
        public void addLayoutComponent(String name, Component comp) {

        }

        @Override
        public void removeLayoutComponent(Component comp) {

        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            // Fixed and independent of the children, so the injector asks for exactly the grid
            // size.
            return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }

        @Override
        public Dimension minimumLayoutSize(Container c) {
            return preferredLayoutSize(c);
        }

        @Override
        public void layoutContainer(Container parent) {
            // For example, a 164x318 injector gives min(2.0, 3.0) = 2.0, so the top label lands at
            // (38,18) with a size of 108x30.
            coef = Math.min((double) injector.getWidth() / DEFAULT_WIDTH,  (double) injector.getHeight() / DEFAULT_HEIGHT);
            injector.getPetTimeLabel().setBounds((int) Math.round(19 * coef), (int) Math.round(9 * coef), (int) Math.round(54 * coef), (int) Math.round(15 * coef));
            injector.getGasTimeLabel().setBounds((int) Math.round(19 * coef), (int) Math.round(34 * coef), (int) Math.round(54 * coef), (int) Math.round(15 * coef));
            // Puts the checkbox inside the corner bracket that paintOutline draws.
            injector.getEnableCheckBox().setBounds((int) Math.round(55 * coef), (int) Math.round(78 * coef), (int) Math.round(23 * coef), (int) Math.round(23 * coef));

        }
    }

    /**
     * Paints the enable checkbox as a rounded box with a check mark, with a cached image for each
     * of six states.
     */
    private class SwayInjCheckboxUI extends BasicCheckBoxUI {

        public SwayInjCheckboxUI() {
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            ButtonModel model = ((JCheckBox) c).getModel();
            boolean isEnabled = model.isEnabled();
            boolean isSelected = model.isSelected();
            boolean isRollover = model.isRollover();
            int num;

            // Enabled states are 0 (selected), 4 (selected with rollover), 1 (cleared) and 5
            // (cleared with rollover); disabled states are 2 (selected) and 3 (cleared).
            if(isEnabled) {
                if(isSelected) {
                    if(isRollover) {
                        num = 4;
                    } else {
                        num = 0;
                    }
                } else {
                    if(isRollover) {
                        num = 5;
                    } else {
                        num = 1;
                    }
                }
            } else {
                if(isSelected) {
                    num = 2;
                } else {
                    num = 3;
                }
            }

            // The shared cache is keyed only by state and checkbox size, so a rebuild happens on
            // first use or after a resize.
            if(chckBxImages[num] == null || chckBxImages[num].getWidth() != c.getWidth() || chckBxImages[num].getHeight() != c.getHeight()) {
                chckBxImages[num] = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2d = chckBxImages[num].createGraphics();
                // Recomputes coef from the injector size with the same formula as layoutContainer
                // and stores it in the shared field.
                coef = Math.min((double) injector.getWidth() / DEFAULT_WIDTH, (double)injector.getHeight() / DEFAULT_HEIGHT);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.scale(coef, coef);
                paint(g2d, num);
                g2d.dispose();
            }

            g.drawImage(chckBxImages[num], 0, 0, null);
        }

        public void paint(Graphics2D g2d, int num) {

            // Inset by 2 on every side with a corner arc of 7.
            Shape shape = new RoundRectangle2D.Double(2.0,2.0, checkBox.getWidth() - 4, checkBox.getHeight() - 4, 7.0,7.0);

            // Border color: the default color for states 0, 1 and 5, the rollover color for 4, and
            // the inactive color for the disabled states 2 and 3.
            switch (num) {
                case 0 :
                case 1:
                case 5:
                    g2d.setPaint(DEFAULT_COLOR);
                    break;
                case 4 :
                    g2d.setColor(ROLLOVER_COLOR);
                    break;
                default:
                    g2d.setPaint(SwayLookAndFeel.getInactiveControl());
            }

            g2d.setStroke(new BasicStroke(2.4f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
            g2d.draw(shape);

            // Only state 5 uses the rollover color for the mark; state 4 shows its rollover
            // through the border instead.
            if(num == 5) {
                g2d.setPaint(ROLLOVER_COLOR);
            } else {
                g2d.setColor(DEFAULT_COLOR);
            }

            // The mark is drawn for the selected states 0, 2 and 4 and also for 5, so hovering
            // over a cleared box previews the check.
            if(num == 0 || num == 2 || num == 5 || num == 4) {
                shape = new GeneralPath();
                ((GeneralPath) shape).moveTo(5.375, 10.0625);
                ((GeneralPath) shape).lineTo(11, 16.625);
                ((GeneralPath) shape).lineTo(16.625, 5.375);
                g2d.setStroke(new BasicStroke(2.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4f));
                g2d.draw(shape);
            }
        }
    }

    class CheckboxEnabledPropertyChangeListener implements ActionListener {

        CheckboxEnabledPropertyChangeListener() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Repaints the whole injector so that paint reads the new selection.
            injector.repaint();
        }
    }
}
