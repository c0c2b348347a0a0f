/*
 * Supplies the Swing icons of the Sway look and feel: radio button, check box and radio menu item
 * indicators, plus four fixed glyphs built at 60 pixels. Each getter creates its icon on the first
 * call, stores it in a static field and returns that same instance afterwards, so every component
 * painted with an icon shares that icon's image cache. The button icons turn the selected flag
 * from the button model and an enabled flag into a small state index. They render that state with
 * Java2D into an ARGB BufferedImage the first time it is needed, and later paints only copy the
 * cached image. The radio and check icons key their caches by the colour pair in use, while the
 * menu-item icon and the glyph icons cache without regard to colour. Each glyph fills one
 * hard-coded vector path, scaled from its design space to the icon size.
 */
package eg.plaf.subway;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Holds one shared instance per icon kind. A caller gets the same object on every call after the
 * first, so the cached images inside an icon are shared by all components that paint with it.
 */
public class SwayIconFactory {
    
    /**
     * Each of these fields stays null until its getter first runs, and from then on holds the
     * single instance that getter returns.
     */
    private static Icon radioButtonIcon;
    private static Icon radioButtonMenuItemIcon;
    private static Icon checkBoxIcon;
    private static Icon errorIcon;
    private static Icon informationIcon;
    private static Icon warningIcon;
    private static Icon questionIcon;
    
    /**
     * Returns a 17-pixel radio icon made by the no-argument constructor. Its per-colour image
     * cache grows with every distinct colour pair among the radio buttons it paints.
     */
    public static Icon getRadioButtonIcon() {
        if (radioButtonIcon == null) {
            radioButtonIcon = new RadioButtonIcon();
        }
        return radioButtonIcon;
    }
    

    /**
     * Returns an 18-pixel check box icon made by the no-argument constructor. At that size its
     * 18-unit design space maps one unit to one pixel.
     */
    public static Icon getCheckBoxIcon() {
        if (checkBoxIcon == null) {
            checkBoxIcon = new CheckBoxIcon();
        }
        return checkBoxIcon;
    }
    
    /**
     * Returns the 13-pixel menu-item dot icon, typed as Object rather than Icon. Its cache ignores
     * colour, so all menu items using it share whatever colour was drawn first for each enabled
     * state.
     */
    static Object getRadioButtonMenuItemIcon() {
        if (radioButtonMenuItemIcon == null) {
            radioButtonMenuItemIcon = new RadioButtonMenuItemIcon();
        }
        return radioButtonMenuItemIcon;
    }

    /**
     * Builds the glyph at 60 pixels rather than the class default of 89. Its path is therefore
     * scaled by 60 / 89 ≈ 0.674 when it is first painted.
     */
    static Object getErrorIcon() {
        if (errorIcon == null) {
            errorIcon = new ErrorIcon(60);
        }
        return errorIcon;
    }

    /**
     * Built at 60 pixels like the error glyph, so its 89-unit path is also scaled by about 0.674.
     */
    static Object getInformationIcon() {
        if (informationIcon == null) {
            informationIcon = new InformationIcon(60);
        }
        return informationIcon;
    }

    /**
     * Built at 60 pixels. This glyph's design space is 103 units wide, so the scale is 60 / 103 ≈
     * 0.583 rather than 0.674.
     */
    static Object getWarningIcon() {
        if (warningIcon == null) {
            warningIcon = new WarningIcon(60);
        }
        return warningIcon;
    }

    /**
     * Built at 60 pixels, scaled from its 89-unit design space by about 0.674.
     */
    static Object getQuestionIcon() {
        if (questionIcon == null) {
            questionIcon = new QuestionIcon(60);
        }
        return questionIcon;
    }

    /**
     * Draws a round radio indicator: a filled disc, a one-unit outline and, when selected, an
     * inner dot. The outline and dot share one colour, and the disc uses the other. Images are
     * rendered once per colour pair and state and then reused. The component given to paintIcon
     * must be a JRadioButton.
     */
    private static class RadioButtonIcon implements Icon {
        
        /**
         * Width and height in pixels of every cached image, and the value both size getters
         * report.
         */
        private int size;
        /**
         * The four-slot array for the colour pair of the latest paint call. paintIcon reads from
         * it right after paint sets it, so those two calls must stay in that order.
         */
        private BufferedImage[] image;
        
        /**
         * Maps a packed colour-pair key to a four-slot image array indexed by state. Entries are
         * only ever added, so each colour pair seen keeps its images for the icon's lifetime.
         */
        private Map<Long, BufferedImage[]> schemes = new HashMap<Long, BufferedImage[]>();
        
        /**
         * The default of 17 pixels is what the factory uses; the shapes themselves are laid out in
         * a 13-unit square.
         */
        public RadioButtonIcon() {
            this(17);
        }
        
        public RadioButtonIcon(int size) {
            this.size = size;
        }
        
        /**
         * Ensures the image for state num under the given colours exists, and leaves the field
         * image pointing at that colour pair's array; it draws nothing on screen. num must be 0 to
         * 3: bit 0 means selected and bit 1 means enabled. Any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        private void paint(int num, Color background, Color foreground) {
            // pack both colours into one cache key
            long l = background.getRGB();
            // The sign-extended background ARGB moves up to bit 31 and above, and the masked
            // foreground fills bits 0 to 30, dropping its top alpha bit. For example, an opaque
            // white background (-1) becomes 0xFFFFFFFF80000000. An opaque black foreground
            // 0xFF000000 masks to 0x7F000000. Together they give the key 0xFFFFFFFFFF000000.
            l <<= 31;
            l |= foreground.getRGB() & 0x7FFFFFFF;
            
            // A colour pair seen for the first time gets an empty four-slot array, stored in the
            // map before any drawing, so later states for the same pair land in the same array.
            image = schemes.get(l);
            if (image == null) {
                image = new BufferedImage[4];
                schemes.put(l, image);
            }
            
            // Only an empty slot is rendered, so each state is drawn at most once per colour pair.
            if (image[num] == null) {
                // ARGB keeps everything outside the circle transparent, so the button's own
                // painting shows through around it when the image is copied.
                image[num] = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = image[num].createGraphics();
                
                // The hint applies only to this offscreen graphics. It smooths the curved edges
                // that are then stored in the cached pixels.
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Shapes are laid out in a 13-unit square and scaled to size. For the default 17
                // the factor is 17 / 13 ≈ 1.31, so the 12-unit circle comes out about 15.7 pixels
                // across.
                double coef = size / 13.0;
                g2d.scale(coef, coef);
                
                // The half-unit offset puts the circle's centre at 6.5. The one-unit outline drawn
                // on its edge then spans 0 to 13 and stays inside the 13-unit square.
                Shape shape = new Ellipse2D.Double(0.5, 0.5, 12, 12);
                
                // The disc is filled first so the outline drawn next lies on top of the fill's
                // edge.
                g2d.setPaint(background);
                g2d.fill(shape);
                
                g2d.setPaint(foreground);
                g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10));
                g2d.draw(shape);
                
                // Odd states (1 and 3) are the selected ones and get the 6-unit inner dot. Its
                // corner at 3.5 puts its centre at 6.5, matching the outer circle, and it is
                // filled in the outline colour still set on the graphics.
                if ((num & 1) == 1) {
                    shape = new Ellipse2D.Double(3.5, 3.5, 6, 6);
                    g2d.fill(shape);
                }
                
                // Releases the offscreen graphics; the image keeps the pixels drawn so far.
                g2d.dispose();
            
            }
        }
        
        /**
         * Picks a state index and two colours, makes sure that image exists, then copies it
         * unscaled at (x, y). Enabled buttons use their own background for the disc and their
         * foreground for the outline and dot. Disabled buttons use
         * SwayLookAndFeel.getInactiveControl and getInactiveText instead, whatever colours the
         * component has.
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The cast throws ClassCastException for any component that is not a JRadioButton, so
            // this icon must only be installed on radio buttons.
            JRadioButton rb = (JRadioButton)c;
            ButtonModel model = rb.getModel();
            
            Color background, foreground;
            int num;
                        
            // Enabled is read from the button model, not the component. num ends up as 3 or 2 when
            // enabled, and 1 or 0 when disabled, the odd value in each pair meaning selected.
            if (model.isEnabled()) {
                background = c.getBackground();
                foreground = c.getForeground();
                
                if (model.isSelected()) {
                    num = 3;
                } else {
                    num = 2;
                }
            } else {
                background = SwayLookAndFeel.getInactiveControl();
                foreground = SwayLookAndFeel.getInactiveText();
                
                if (model.isSelected()) {
                    num = 1;
                } else {
                    num = 0;
                }
            }
            
            paint(num, background, foreground);
            // image was pointed at this colour pair's array by the paint call just above. With a
            // fully built BufferedImage, the null observer is enough and the copy is drawn at its
            // pixel size.
            g.drawImage(image[num], x, y, null);
        }

        /**
         * Both dimensions are the constructor size, matching the square images that paint creates.
         */
        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
    }

    /**
     * Draws a rounded-square check box and, when selected, a check mark. Caching works as in the
     * radio icon, per colour pair and per state. The component passed to paintIcon must be a
     * JCheckBox.
     */
    private static class CheckBoxIcon implements Icon {
        
        private int size;
        /**
         * Holds the four-slot array chosen by the latest paint call; paintIcon reads it straight
         * after.
         */
        private BufferedImage[] image;
        
        /**
         * Packed colour-pair key to a four-slot state array; entries are only added, never
         * removed.
         */
        private Map<Long, BufferedImage[]> schemes = new HashMap<Long, BufferedImage[]>();
        
        /**
         * The default of 18 equals the 18-unit design space, so at this size the scale factor is
         * exactly 1.
         */
        public CheckBoxIcon() {
            this(18);
        }
        
        public CheckBoxIcon(int size) {
            this.size = size;
        }
        
        /**
         * Uses the same key packing, map lookup and four-slot state layout as the radio icon. Here
         * the parameter named foreground fills the box, and the one named background strokes the
         * border and the check mark. paintIcon passes the component's colours swapped, so on
         * screen the box fill is the component's background.
         */
        private void paint(int num, Color background, Color foreground) {
            // pack both colours into one cache key
            long l = background.getRGB();
            l <<= 31;
            l |= foreground.getRGB() & 0x7FFFFFFF;
            
            image = schemes.get(l);
            if (image == null) {
                image = new BufferedImage[4];
                schemes.put(l, image);
            }
            
            // Only an empty slot is drawn, so each state is rendered at most once per colour pair.
            if (image[num] == null) {
                image[num] = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = image[num].createGraphics();
                
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // At the default size the factor is 1. A size of 36 would give 2, drawing the
                // 16-unit box at 32 pixels.
                double coef = size / 18.0;
                g2d.scale(coef, coef);
                
                // A 16-unit square with 6-unit corner arcs, placed at the origin of the 18-unit
                // space, leaving 2 units unused on the right and bottom.
                Shape shape = new RoundRectangle2D.Double(0, 0, 16, 16, 6, 6);
                g2d.setPaint(foreground);
                g2d.fill(shape);
                
                // The 1.2-unit border is drawn after the fill so that it lies on top of the fill's
                // edge.
                g2d.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10));
                g2d.setPaint(background);
                g2d.draw(shape);
                
                // Odd states are the selected ones. They get a two-segment tick stroked from (4.5,
                // 8.5) down to (8.5, 13.5) and up to (13.5, 4.5).
                if ((num & 1) == 1) {
                    g2d.setPaint(background);
                    shape = new GeneralPath();
                    ((Path2D)shape).moveTo(4.5, 8.5);
                    ((Path2D)shape).lineTo(8.5, 13.5);
                    ((Path2D)shape).lineTo(13.5, 4.5);
                    
                    // The 2.6-unit width with round caps and a round join gives the tick rounded
                    // ends and a rounded bend.
                    g2d.setStroke(new BasicStroke(2.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4));
                    
                    g2d.draw(shape);
                }
                
                g2d.dispose();
            
            }
        }
        
        /**
         * Chooses state and colours like the radio icon, but hands them to paint with foreground
         * and background swapped. Enabled: the box is filled with the component's background, and
         * outlined and ticked in its foreground. Disabled: the fill is the inactive control
         * colour, and the border and tick are the inactive text colour.
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The cast throws ClassCastException for any component that is not a JCheckBox.
            JCheckBox cb = (JCheckBox)c;
            ButtonModel model = cb.getModel();
            
            Color background, foreground;
            int num;
                        
            if (model.isEnabled()) {
                // The component's foreground goes into the local named background and vice versa;
                // see paint for how each one is used.
                background = c.getForeground();
                foreground = c.getBackground();
                
                if (model.isSelected()) {
                    num = 3;
                } else {
                    num = 2;
                }
            } else {
                background = SwayLookAndFeel.getInactiveText();
                foreground = SwayLookAndFeel.getInactiveControl();
                
                if (model.isSelected()) {
                    num = 1;
                } else {
                    num = 0;
                }
            }
            
            paint(num, background, foreground);
            // Casting to Graphics2D relies on Swing painting through a Graphics2D. The
            // antialiasing hint set here remains on the caller's graphics after this method
            // returns.
            Graphics2D g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.drawImage(image[num], x, y, null);
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
    }
    
    /**
     * Draws a single filled dot for a selected menu item, and nothing at all for an unselected
     * one. paintIcon only fills slots 0 (enabled) and 1 (disabled) of the four-slot array. The
     * cache ignores colour, so each slot keeps the colour it was first drawn with.
     */
    private static class RadioButtonMenuItemIcon implements Icon {
        
        private int size;
        private BufferedImage[] image;
        
        public RadioButtonMenuItemIcon() {
            this(13);
        }
        
        public RadioButtonMenuItemIcon(int size) {
            // The array is created once here, whereas the radio and check icons fetch theirs from
            // a per-colour map.
            this.image = new BufferedImage[4];
            this.size = size;
        }
        
        /**
         * Renders slot num only if it is empty. A later call with another colour for the same slot
         * leaves the stored image unchanged.
         */
        private void paint(int num, Color foreground) {
            if (image[num] == null) {
                image[num] = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = image[num].createGraphics();
                
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The design space is 13 units, so at the default size the factor is 1.
                double coef = size / 13.0;
                g2d.scale(coef, coef);
                
                // With the default size 13, integer division gives width 26 / 3 = 8 and loc 13 / 6
                // = 2, so the dot covers 2 to 10 on both axes. Both values come from size and are
                // then also multiplied by coef.
                int width = 2 * size / 3;
                int loc = size / 6;
                g2d.setPaint(foreground);
                g2d.fillOval(loc, loc, width, width);
                
                g2d.dispose();
            }
        }
        
        /**
         * Draws only when the button model is selected. For an unselected item nothing is painted,
         * yet getIconWidth and getIconHeight still report size.
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Enabled is read from the component itself here, whereas the radio and check icons
            // read it from the button model.
            boolean isEnabled = c.isEnabled();
            int num;
            // The cast throws ClassCastException unless the component is an AbstractButton.
            AbstractButton b = (AbstractButton)c;
            ButtonModel model = b.getModel();
            
            if (model.isSelected()) {
                Color foreground;
                
                if (isEnabled) {
                    foreground = c.getForeground();
                    // Slot 0 holds the enabled dot in the component's foreground; slot 1 holds the
                    // disabled dot in the inactive text colour.
                    num = 0;
                } else {
                    foreground = SwayLookAndFeel.getInactiveText();
                    num = 1;
                }
                
                paint(num, foreground);
                g.drawImage(image[num], x, y, null);
            }
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
    }
	
	/**
	 * Draws one fixed-colour vector glyph, cached as a single image at the constructed size. The
	 * component and its state play no part. The path's coordinates run from about 0 to 88.1 on
	 * both axes of an 89-unit design space, so scaling by size / 89 keeps it inside the square.
	 */
	private static class ErrorIcon implements Icon {

        private int size;
        /**
         * Null until the first paintIcon call. After that it holds the rendered glyph, reused for
         * every later paint by every component sharing this instance.
         */
        private BufferedImage image;
        
        /**
         * At 89 pixels the scale factor is 1, so the path maps one unit to one pixel.
         */
        public ErrorIcon() {
            this(89);
        }

        public ErrorIcon(int size) {
            this.size = size;
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The first paint renders the glyph. The component argument is never read, so the
            // image depends only on size.
            if (image == null) {
                image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                // For the factory's size 60 the factor is 60 / 89 ≈ 0.674, so the 88.1-unit
                // outline becomes about 59.4 pixels.
                double coef = size / 89.0;
                Graphics2D g2d = image.createGraphics();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.scale(coef, coef);
                paint(g2d);
                g2d.dispose();
            }
            
            g.drawImage(image, x, y, null);
        }

        /**
         * Builds one path from hard-coded line and Bézier segments and fills it with a single
         * colour. It sets no transform or stroke of its own, so the caller's scale and hints
         * decide the pixel size and edge quality.
         */
        private static void paint(Graphics2D g) {
            // One moveTo and one closePath make this a single contour. It traces both edges of
            // each band, for example x = 0 and x = 2.701 along the left side, so filling it yields
            // bands about 2.7 units wide.
            Shape shape = new GeneralPath();
            ((Path2D)shape).moveTo(28.1, 0.0);
            ((Path2D)shape).curveTo(26.591854, 0.0025072482, 25.148945, 0.61538255, 24.1, 1.699);
            ((Path2D)shape).lineTo(1.602, 24.2);
            ((Path2D)shape).curveTo(0.55397457, 25.26506, -0.023103634, 26.705954, 0.0, 28.2);
            ((Path2D)shape).lineTo(0.0, 60.0);
            ((Path2D)shape).curveTo(-0.023103634, 61.494045, 0.55397457, 62.93494, 1.602, 64.0);
            ((Path2D)shape).lineTo(5.002, 67.3);
            ((Path2D)shape).curveTo(8.050995, 70.30795, 12.951005, 70.30795, 16.0, 67.3);
            ((Path2D)shape).lineTo(38.3, 45.0);
            ((Path2D)shape).curveTo(38.555317, 44.74984, 38.699192, 44.407444, 38.699192, 44.05);
            ((Path2D)shape).curveTo(38.699192, 43.692554, 38.555317, 43.35016, 38.3, 43.1);
            ((Path2D)shape).lineTo(20.3, 25.1);
            ((Path2D)shape).curveTo(19.765005, 24.572, 19.463854, 23.851667, 19.463854, 23.1);
            ((Path2D)shape).curveTo(19.463854, 22.348333, 19.765005, 21.628, 20.3, 21.1);
            ((Path2D)shape).lineTo(21.1, 20.3);
            ((Path2D)shape).curveTo(21.62933, 19.767492, 22.349165, 19.468063, 23.1, 19.468063);
            ((Path2D)shape).curveTo(23.850836, 19.468063, 24.570671, 19.767492, 25.1, 20.3);
            ((Path2D)shape).lineTo(43.1, 38.3);
            ((Path2D)shape).curveTo(43.630455, 38.810513, 44.469543, 38.810513, 45.0, 38.3);
            ((Path2D)shape).lineTo(63.0, 20.3);
            ((Path2D)shape).curveTo(63.52933, 19.767492, 64.24916, 19.468063, 65.0, 19.468063);
            ((Path2D)shape).curveTo(65.75084, 19.468063, 66.47067, 19.767492, 67.0, 20.3);
            ((Path2D)shape).lineTo(67.8, 21.1);
            ((Path2D)shape).curveTo(68.335, 21.628, 68.63615, 22.348333, 68.63615, 23.1);
            ((Path2D)shape).curveTo(68.63615, 23.851667, 68.335, 24.572, 67.8, 25.1);
            ((Path2D)shape).lineTo(49.8, 43.1);
            ((Path2D)shape).curveTo(49.54468, 43.35016, 49.400806, 43.692554, 49.400806, 44.05);
            ((Path2D)shape).curveTo(49.400806, 44.407444, 49.54468, 44.74984, 49.8, 45.0);
            ((Path2D)shape).lineTo(67.8, 63.0);
            ((Path2D)shape).curveTo(68.335, 63.528, 68.63615, 64.24834, 68.63615, 65.0);
            ((Path2D)shape).curveTo(68.63615, 65.75166, 68.335, 66.472, 67.8, 67.0);
            ((Path2D)shape).lineTo(67.0, 67.8);
            ((Path2D)shape).curveTo(66.47067, 68.33251, 65.75084, 68.631935, 65.0, 68.631935);
            ((Path2D)shape).curveTo(64.24916, 68.631935, 63.52933, 68.33251, 63.0, 67.8);
            ((Path2D)shape).lineTo(45.0, 49.8);
            ((Path2D)shape).curveTo(44.74984, 49.54468, 44.407444, 49.400806, 44.05, 49.400806);
            ((Path2D)shape).curveTo(43.692554, 49.400806, 43.35016, 49.54468, 43.1, 49.8);
            ((Path2D)shape).lineTo(25.1, 67.8);
            ((Path2D)shape).curveTo(24.572, 68.335, 23.851667, 68.63615, 23.1, 68.63615);
            ((Path2D)shape).curveTo(22.348333, 68.63615, 21.628, 68.335, 21.1, 67.8);
            ((Path2D)shape).curveTo(20.763847, 67.445, 20.26143, 67.300545, 19.788055, 67.42278);
            ((Path2D)shape).curveTo(19.314682, 67.54502, 18.945026, 67.91468, 18.822784, 68.388054);
            ((Path2D)shape).curveTo(18.700542, 68.86143, 18.845001, 69.363846, 19.2, 69.7);
            ((Path2D)shape).curveTo(20.228323, 70.74562, 21.63345, 71.33452, 23.1, 71.33452);
            ((Path2D)shape).curveTo(24.566551, 71.33452, 25.971678, 70.74562, 27.0, 69.7);
            ((Path2D)shape).lineTo(44.0, 52.6);
            ((Path2D)shape).lineTo(61.1, 69.7);
            ((Path2D)shape).curveTo(63.23424, 71.80702, 66.665764, 71.80702, 68.8, 69.7);
            ((Path2D)shape).lineTo(69.7, 68.9);
            ((Path2D)shape).curveTo(70.74562, 67.87168, 71.33452, 66.46655, 71.33452, 65.0);
            ((Path2D)shape).curveTo(71.33452, 63.533447, 70.74562, 62.128323, 69.7, 61.1);
            ((Path2D)shape).lineTo(52.6, 44.1);
            ((Path2D)shape).lineTo(69.7, 27.0);
            ((Path2D)shape).curveTo(71.81245, 24.867985, 71.81245, 21.432014, 69.7, 19.3);
            ((Path2D)shape).lineTo(68.8, 18.4);
            ((Path2D)shape).curveTo(66.665764, 16.29297, 63.23424, 16.29297, 61.1, 18.4);
            ((Path2D)shape).lineTo(44.0, 35.5);
            ((Path2D)shape).lineTo(27.0, 18.4);
            ((Path2D)shape).curveTo(25.970333, 17.356886, 24.565708, 16.769728, 23.1, 16.769728);
            ((Path2D)shape).curveTo(21.634293, 16.769728, 20.229668, 17.356886, 19.2, 18.4);
            ((Path2D)shape).lineTo(18.4, 19.3);
            ((Path2D)shape).curveTo(16.287554, 21.432014, 16.287554, 24.867985, 18.4, 27.0);
            ((Path2D)shape).lineTo(35.5, 44.1);
            ((Path2D)shape).lineTo(14.1, 65.4);
            ((Path2D)shape).curveTo(13.132245, 66.368195, 11.819424, 66.91216, 10.4505005, 66.91216);
            ((Path2D)shape).curveTo(9.081576, 66.91216, 7.768755, 66.368195, 6.801, 65.4);
            ((Path2D)shape).lineTo(3.502, 62.1);
            ((Path2D)shape).curveTo(2.9674094, 61.53371, 2.679334, 60.778458, 2.701, 60.0);
            ((Path2D)shape).lineTo(2.701, 28.2);
            ((Path2D)shape).curveTo(2.6793334, 27.421541, 2.967409, 26.666286, 3.502, 26.1);
            ((Path2D)shape).lineTo(26.0, 3.6);
            ((Path2D)shape).curveTo(26.54987, 3.0287852, 27.307144, 2.7038784, 28.1, 2.699);
            ((Path2D)shape).lineTo(60.0, 2.699);
            ((Path2D)shape).curveTo(60.792854, 2.7038789, 61.55013, 3.0287857, 62.1, 3.6);
            ((Path2D)shape).lineTo(84.6, 26.1);
            ((Path2D)shape).curveTo(85.170845, 26.65004, 85.495384, 27.407291, 85.5, 28.2);
            ((Path2D)shape).lineTo(85.5, 60.0);
            ((Path2D)shape).curveTo(85.495384, 60.79271, 85.170845, 61.54996, 84.6, 62.1);
            ((Path2D)shape).lineTo(62.0, 84.6);
            ((Path2D)shape).curveTo(61.449963, 85.170845, 60.69271, 85.495384, 59.9, 85.5);
            ((Path2D)shape).lineTo(28.1, 85.5);
            ((Path2D)shape).curveTo(27.307291, 85.495384, 26.55004, 85.170845, 26.0, 84.6);
            ((Path2D)shape).lineTo(16.8, 75.4);
            ((Path2D)shape).curveTo(16.271393, 74.89938, 15.440285, 74.91068, 14.925482, 75.42548);
            ((Path2D)shape).curveTo(14.41068, 75.94029, 14.399382, 76.77139, 14.9, 77.3);
            ((Path2D)shape).lineTo(24.1, 86.5);
            ((Path2D)shape).curveTo(25.165388, 87.547295, 26.606241, 88.123634, 28.1, 88.1);
            ((Path2D)shape).lineTo(60.0, 88.1);
            ((Path2D)shape).curveTo(61.459198, 88.097115, 62.85921, 87.52275, 63.9, 86.5);
            ((Path2D)shape).lineTo(86.4, 64.0);
            ((Path2D)shape).curveTo(87.483986, 62.95122, 88.09723, 61.508293, 88.1, 60.0);
            ((Path2D)shape).lineTo(88.1, 28.2);
            ((Path2D)shape).curveTo(88.09723, 26.691708, 87.483986, 25.248777, 86.4, 24.2);
            ((Path2D)shape).lineTo(63.9, 1.699);
            ((Path2D)shape).curveTo(62.851055, 0.61538255, 61.40815, 0.0025072482, 59.9, 0.0);
            ((Path2D)shape).lineTo(28.1, 0.0);
            ((Path2D)shape).closePath();
            // Color(int) takes the RGB from the low 24 bits and makes the colour fully opaque.
            g.setPaint(new Color(0xd92428));
            g.fill(shape);
        }
	}
	
	/**
	 * Same single-image caching and size / 89 scaling as the error glyph. Its path has three
	 * contours and is filled with a different fixed colour.
	 */
	private static class InformationIcon implements Icon {

        private int size;
        /**
         * Null until the first paint, then reused for every later paint regardless of component.
         */
        private BufferedImage image;
        
        /**
         * At 89 pixels the design space maps one unit to one pixel.
         */
        public InformationIcon() {
            this(89);
        }

        public InformationIcon(int size) {
            this.size = size;
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Rendered once on first paint; the component argument is never read.
            if (image == null) {
                image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                // For size 60 the factor is about 0.674. The path reaches about 88.7 units, so it
                // stays within the 60-pixel square.
                double coef = size / 89.0;
                Graphics2D g2d = image.createGraphics();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.scale(coef, coef);
                paint(g2d);
                g2d.dispose();
            }
            
            g.drawImage(image, x, y, null);
        }

        /**
         * Fills one three-contour path in a single opaque colour, using whatever transform and
         * hints the caller has set.
         */
        private static void paint(Graphics2D g) {
            // The contours start at the origin area, at (43.34, 37.09) and at (43.34, 39.75).
            // GeneralPath defaults to the non-zero winding rule, so a nested contour leaves a hole
            // only if it is traced in the opposite direction to the one around it.
            Shape shape = new GeneralPath();
            ((Path2D)shape).moveTo(48.04, 0.0001465);
            ((Path2D)shape).curveTo(47.115673, -0.009473625, 46.2502, 0.45271423, 45.744087, 1.2262267);
            ((Path2D)shape).curveTo(45.237972, 1.999739, 45.16104, 2.9778748, 45.54, 3.821);
            ((Path2D)shape).lineTo(53.24, 21.82);
            ((Path2D)shape).lineTo(53.74, 23.02);
            ((Path2D)shape).curveTo(53.80256, 23.349762, 53.83602, 23.684381, 53.84, 24.02);
            ((Path2D)shape).curveTo(53.825127, 25.55321, 53.188858, 27.014786, 52.07676, 28.070337);
            ((Path2D)shape).curveTo(50.96466, 29.125889, 49.471897, 29.68509, 47.94, 29.62);
            ((Path2D)shape).curveTo(44.95231, 29.453163, 42.598118, 27.011782, 42.539997, 24.02);
            ((Path2D)shape).curveTo(42.50649, 21.701899, 43.89492, 19.599415, 46.039997, 18.720001);
            ((Path2D)shape).curveTo(46.574272, 18.62168, 46.995052, 18.208305, 47.10284, 17.675858);
            ((Path2D)shape).curveTo(47.21063, 17.14341, 46.98376, 16.598928, 46.529793, 16.300545);
            ((Path2D)shape).curveTo(46.075825, 16.002163, 45.48602, 16.009865, 45.039997, 16.320002);
            ((Path2D)shape).curveTo(41.935276, 17.614302, 39.92041, 20.656355, 39.94, 24.02);
            ((Path2D)shape).curveTo(39.994434, 28.428175, 43.439884, 32.048077, 47.84, 32.32);
            ((Path2D)shape).curveTo(50.108204, 32.423706, 52.32026, 31.5959, 53.96312, 30.028572);
            ((Path2D)shape).curveTo(55.605984, 28.461245, 56.53691, 26.290573, 56.54, 24.02);
            ((Path2D)shape).curveTo(56.564552, 23.451408, 56.531044, 22.881794, 56.440002, 22.32);
            ((Path2D)shape).curveTo(56.41872, 22.21638, 56.385147, 22.115667, 56.340004, 22.02);
            ((Path2D)shape).lineTo(48.04, 2.721);
            ((Path2D)shape).curveTo(68.45125, 5.160242, 83.822784, 22.46353, 83.84, 43.02);
            ((Path2D)shape).curveTo(83.82596, 49.348385, 82.31842, 55.584106, 79.439995, 61.22);
            ((Path2D)shape).curveTo(79.30991, 61.54064, 79.30991, 61.89936, 79.439995, 62.22);
            ((Path2D)shape).lineTo(85.53999, 85.22);
            ((Path2D)shape).lineTo(62.539993, 79.12);
            ((Path2D)shape).curveTo(62.20641, 79.02127, 61.84742, 79.05717, 61.539993, 79.22);
            ((Path2D)shape).curveTo(47.31105, 86.5236, 30.121353, 84.8023, 17.623106, 74.82236);
            ((Path2D)shape).curveTo(5.1248603, 64.842415, -0.35765782, 48.45979, 3.6161623, 32.9674);
            ((Path2D)shape).curveTo(7.5899825, 17.475008, 20.281136, 5.753952, 36.04, 3.022);
            ((Path2D)shape).curveTo(36.67197, 2.8289, 37.06632, 2.2010972, 36.965908, 1.5479591);
            ((Path2D)shape).curveTo(36.8655, 0.89482087, 36.300785, 0.41445893, 35.64, 0.4201);
            ((Path2D)shape).curveTo(18.990643, 3.404413, 5.6032925, 15.8104, 1.3625165, 32.184864);
            ((Path2D)shape).curveTo(-2.8782594, 48.559326, 2.8040245, 65.904106, 15.9116535, 76.59509);
            ((Path2D)shape).curveTo(29.019283, 87.28609, 47.152252, 89.36577, 62.34, 81.92);
            ((Path2D)shape).lineTo(87.04, 88.52);
            ((Path2D)shape).curveTo(87.13968, 88.53131, 87.240326, 88.53131, 87.340004, 88.52);
            ((Path2D)shape).lineTo(87.44, 88.52);
            ((Path2D)shape).curveTo(87.821915, 88.49077, 88.17268, 88.2983, 88.402504, 87.991875);
            ((Path2D)shape).curveTo(88.632324, 87.68545, 88.71887, 87.29482, 88.64, 86.92);
            ((Path2D)shape).lineTo(82.14, 62.019997);
            ((Path2D)shape).curveTo(85.01339, 56.10091, 86.484764, 49.599506, 86.44, 43.019997);
            ((Path2D)shape).curveTo(86.4559, 21.108625, 70.09388, 2.6421697, 48.340004, 0.019695282);
            ((Path2D)shape).curveTo(48.24045, 0.007497542, 48.140297, 0.0008359594, 48.040005, -0.0002587177);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(43.34, 37.09);
            ((Path2D)shape).curveTo(39.44, 36.94, 35.14, 39.54, 33.739998, 43.22);
            ((Path2D)shape).curveTo(33.312218, 44.24378, 33.312218, 45.396225, 33.739998, 46.420002);
            ((Path2D)shape).curveTo(34.165073, 47.281403, 34.923717, 47.93167, 35.839996, 48.22);
            ((Path2D)shape).curveTo(36.539997, 48.420002, 36.739998, 48.620003, 36.439995, 49.620003);
            ((Path2D)shape).curveTo(35.539993, 52.520004, 34.639996, 55.72, 33.639996, 59.320004);
            ((Path2D)shape).curveTo(33.239994, 60.820004, 32.739994, 62.520004, 32.439995, 63.820004);
            ((Path2D)shape).lineTo(32.039993, 65.32001);
            ((Path2D)shape).curveTo(32.02868, 65.419685, 32.02868, 65.52033, 32.039993, 65.62001);
            ((Path2D)shape).curveTo(32.039993, 69.02001, 33.339993, 71.12001, 36.039993, 72.12001);
            ((Path2D)shape).curveTo(36.87021, 72.43934, 37.750553, 72.608635, 38.63999, 72.62001);
            ((Path2D)shape).curveTo(40.143974, 72.540146, 41.611988, 72.13047, 42.93999, 71.42001);
            ((Path2D)shape).curveTo(45.203854, 70.41291, 46.969036, 68.539665, 47.839993, 66.22002);
            ((Path2D)shape).curveTo(48.539993, 64.02002, 47.739994, 62.120018, 45.739994, 61.420017);
            ((Path2D)shape).curveTo(45.039993, 61.220016, 44.839993, 61.120018, 45.239994, 59.920017);
            ((Path2D)shape).curveTo(46.539993, 55.220016, 47.939995, 50.320015, 49.439995, 45.120018);
            ((Path2D)shape).curveTo(49.909058, 43.47261, 49.692688, 41.705578, 48.839996, 40.220016);
            ((Path2D)shape).curveTo(48.009327, 38.786526, 46.64188, 37.74295, 45.039997, 37.320015);
            ((Path2D)shape).curveTo(44.539997, 37.180016, 43.94, 37.110016, 43.339996, 37.090015);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(43.34, 39.75);
            ((Path2D)shape).curveTo(43.74, 39.75, 44.04, 39.85, 44.44, 39.92);
            ((Path2D)shape).curveTo(45.354828, 40.144085, 46.144947, 40.718716, 46.64, 41.519997);
            ((Path2D)shape).curveTo(47.137314, 42.4034, 47.24594, 43.4535, 46.94, 44.42);
            ((Path2D)shape).curveTo(45.539997, 49.62, 44.14, 54.42, 42.84, 59.219997);
            ((Path2D)shape).curveTo(42.54, 60.12, 41.74, 62.819996, 44.94, 63.92);
            ((Path2D)shape).curveTo(45.34, 64.119995, 45.84, 64.32, 45.44, 65.42);
            ((Path2D)shape).curveTo(44.805862, 67.06596, 43.548225, 68.39547, 41.94, 69.119995);
            ((Path2D)shape).curveTo(40.404137, 69.93837, 38.607502, 70.11803, 36.94, 69.619995);
            ((Path2D)shape).curveTo(35.84, 69.21999, 34.739998, 68.52, 34.739998, 65.81999);
            ((Path2D)shape).lineTo(35.14, 64.51999);
            ((Path2D)shape).curveTo(35.54, 63.21999, 35.94, 61.619987, 36.34, 60.01999);
            ((Path2D)shape).curveTo(37.34, 56.51999, 38.34, 53.21999, 39.14, 50.31999);
            ((Path2D)shape).curveTo(39.94, 47.51999, 38.44, 46.21999, 36.94, 45.71999);
            ((Path2D)shape).curveTo(36.697212, 45.665916, 36.48329, 45.523304, 36.34, 45.31999);
            ((Path2D)shape).curveTo(36.225807, 44.921185, 36.26137, 44.49439, 36.44, 44.119987);
            ((Path2D)shape).curveTo(37.34, 41.579987, 40.539997, 39.65999, 43.34, 39.74999);
            ((Path2D)shape).closePath();
            // Color(int) ignores the top byte and gives a fully opaque colour.
            g.setPaint(new Color(0x372e5e));
            g.fill(shape);
        }
	}
	
	/**
	 * Same single-image caching as the other glyphs. Its path is about 102.6 units wide and 88.6
	 * tall, so it is scaled by size / 103 instead of size / 89.
	 */
	private static class WarningIcon implements Icon {

        private int size;
        /**
         * Null until the first paint, then the cached glyph for every later paint.
         */
        private BufferedImage image;
        
        /**
         * With the default of 89 the factor is 89 / 103 ≈ 0.864, not 1, because the design space
         * here is 103 units wide.
         */
        public WarningIcon() {
            this(89);
        }

        public WarningIcon(int size) {
            this.size = size;
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Rendered only once; neither the component nor its state is read.
            if (image == null) {
                image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                // With size 60 the factor is 60 / 103 ≈ 0.583. The glyph comes out about 59.8
                // pixels wide and 51.6 tall, leaving the bottom of the 60-pixel square
                // transparent.
                double coef = size / 103.0;
                Graphics2D g2d = image.createGraphics();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.scale(coef, coef);
                paint(g2d);
                g2d.dispose();
            }
            
            g.drawImage(image, x, y, null);
        }

        /**
         * Fills one three-contour path in a single opaque colour, using the caller's scale and
         * hints.
         */
        private static void paint(Graphics2D g) {
            // The contours start at (51.17, 0), (50.67, 9.701) and (50.67, 12.51). The last two
            // are nested, and the fill uses GeneralPath's default non-zero winding rule, so
            // traversal direction decides which nested areas stay empty.
            Shape shape = new GeneralPath();
            ((Path2D)shape).moveTo(51.17, 0.0);
            ((Path2D)shape).lineTo(51.17, -8.881784e-16);
            ((Path2D)shape).curveTo(48.622345, -0.038807765, 46.25199, 1.3000597, 44.97, 3.502);
            ((Path2D)shape).lineTo(0.9648, 77.91);
            ((Path2D)shape).curveTo(-0.32056037, 80.11959, -0.32277322, 82.848656, 0.9590022, 85.06032);
            ((Path2D)shape).curveTo(2.2407775, 87.27199, 4.6098037, 88.62679, 7.166, 88.61);
            ((Path2D)shape).lineTo(43.87, 88.61);
            ((Path2D)shape).curveTo(46.189594, 88.61, 48.07, 86.7296, 48.07, 84.41);
            ((Path2D)shape).lineTo(48.07, 76.91);
            ((Path2D)shape).curveTo(47.995167, 75.40461, 49.00387, 74.05967, 50.47, 73.71);
            ((Path2D)shape).curveTo(51.84001, 73.59144, 53.115215, 74.41951, 53.564224, 75.71927);
            ((Path2D)shape).curveTo(54.01323, 77.01903, 53.52106, 78.45764, 52.37, 79.21);
            ((Path2D)shape).curveTo(51.698677, 79.60553, 51.46641, 80.46497, 51.847122, 81.14481);
            ((Path2D)shape).curveTo(52.22783, 81.824646, 53.081978, 82.07571, 53.77, 81.71);
            ((Path2D)shape).curveTo(56.31221, 80.39726, 57.508476, 77.419815, 56.58118, 74.71311);
            ((Path2D)shape).curveTo(55.653885, 72.00642, 52.88312, 70.38804, 50.07, 70.91);
            ((Path2D)shape).curveTo(47.231262, 71.488846, 45.211586, 74.01344, 45.27, 76.91);
            ((Path2D)shape).lineTo(45.27, 84.41);
            ((Path2D)shape).curveTo(45.269997, 85.1832, 44.643196, 85.81, 43.87, 85.81);
            ((Path2D)shape).lineTo(7.066, 85.81);
            ((Path2D)shape).curveTo(5.5235963, 85.799805, 4.103642, 84.96802, 3.3404448, 83.627625);
            ((Path2D)shape).curveTo(2.5772479, 82.28724, 2.5866067, 80.64162, 3.365, 79.31);
            ((Path2D)shape).lineTo(47.37, 5.002);
            ((Path2D)shape).curveTo(48.151714, 3.704915, 49.555565, 2.9118867, 51.07, 2.9118867);
            ((Path2D)shape).curveTo(52.584435, 2.9118867, 53.988285, 3.704915, 54.77, 5.002);
            ((Path2D)shape).lineTo(98.77, 79.31);
            ((Path2D)shape).curveTo(99.5483, 80.641464, 99.557755, 82.28687, 98.79481, 83.6272);
            ((Path2D)shape).curveTo(98.03185, 84.96752, 96.61222, 85.799446, 95.07, 85.81);
            ((Path2D)shape).lineTo(58.47, 85.81);
            ((Path2D)shape).curveTo(57.6968, 85.81, 57.07, 86.4368, 57.07, 87.21);
            ((Path2D)shape).curveTo(57.07, 87.9832, 57.6968, 88.61, 58.47, 88.61);
            ((Path2D)shape).lineTo(95.07, 88.61);
            ((Path2D)shape).lineTo(95.17, 88.61);
            ((Path2D)shape).curveTo(97.71348, 88.60126, 100.05912, 87.23637, 101.323494, 85.029396);
            ((Path2D)shape).curveTo(102.58786, 82.82242, 102.57891, 80.10859, 101.3, 77.91);
            ((Path2D)shape).lineTo(57.27, 3.502);
            ((Path2D)shape).curveTo(56.00579, 1.331266, 53.68203, -0.0027997321, 51.17, 0.0);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(50.67, 9.701);
            ((Path2D)shape).curveTo(49.473324, 9.695633, 48.32424, 10.169253, 47.4789, 11.016283);
            ((Path2D)shape).curveTo(46.633564, 11.863313, 46.16224, 13.013339, 46.17, 14.21);
            ((Path2D)shape).lineTo(46.17, 59.01);
            ((Path2D)shape).curveTo(46.16465, 60.205105, 46.63704, 61.352806, 47.482117, 62.19788);
            ((Path2D)shape).curveTo(48.32719, 63.042957, 49.47489, 63.515347, 50.67, 63.51);
            ((Path2D)shape).lineTo(51.57, 63.51);
            ((Path2D)shape).curveTo(54.02074, 63.466255, 55.981335, 61.461105, 55.97, 59.01);
            ((Path2D)shape).lineTo(55.97, 14.21);
            ((Path2D)shape).curveTo(55.986282, 11.755397, 54.024265, 9.744779, 51.57, 9.701);
            ((Path2D)shape).lineTo(50.67, 9.701);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(50.67, 12.51);
            ((Path2D)shape).lineTo(51.57, 12.51);
            ((Path2D)shape).curveTo(52.476616, 12.547875, 53.187088, 13.302755, 53.17, 14.21);
            ((Path2D)shape).lineTo(53.17, 59.01);
            ((Path2D)shape).curveTo(53.18709, 59.917244, 52.476616, 60.672123, 51.57, 60.71);
            ((Path2D)shape).lineTo(50.67, 60.71);
            ((Path2D)shape).curveTo(50.21666, 60.71822, 49.77947, 60.54175, 49.45886, 60.22114);
            ((Path2D)shape).curveTo(49.13825, 59.900528, 48.96178, 59.463337, 48.97, 59.01);
            ((Path2D)shape).lineTo(48.97, 14.21);
            ((Path2D)shape).curveTo(48.96178, 13.756662, 49.13825, 13.319469, 49.45886, 12.998858);
            ((Path2D)shape).curveTo(49.77947, 12.678247, 50.21666, 12.501781, 50.67, 12.51);
            ((Path2D)shape).closePath();
            // An opaque colour built from the low 24 bits of the constant.
            g.setPaint(new Color(0xf19d00));
            g.fill(shape);
        }
	}
	
	/**
	 * Same single-image caching and size / 89 scaling as the error and information glyphs. Its
	 * path reaches about 88.9 units vertically, still inside the 89-unit square.
	 */
	private static class QuestionIcon implements Icon {

        private int size;
        /**
         * Null until the first paint, then reused for every component sharing this instance.
         */
        private BufferedImage image;
        
        /**
         * At 89 pixels the path maps one unit to one pixel.
         */
        public QuestionIcon() {
            this(89);
        }

        public QuestionIcon(int size) {
            this.size = size;
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
        
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Rendered once on first paint; the component argument is never read.
            if (image == null) {
                image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                // For size 60 the factor is about 0.674, so the 88.9-unit height becomes about
                // 59.9 pixels.
                double coef = size / 89.0;
                Graphics2D g2d = image.createGraphics();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.scale(coef, coef);
                paint(g2d);
                g2d.dispose();
            }
            
            g.drawImage(image, x, y, null);
        }

        /**
         * Fills one three-contour path in a single opaque colour, using the caller's scale and
         * hints.
         */
        private static void paint(Graphics2D g) {
            // The contours start at (87.26, 0.0081), (42.7, 11.25) and (42.7, 13.95). The last two
            // are nested, and under the non-zero winding rule their tracing direction decides
            // where holes appear.
            Shape shape = new GeneralPath();
            ((Path2D)shape).moveTo(87.26, 0.0081);
            ((Path2D)shape).curveTo(87.160324, -0.0032145197, 87.05968, -0.0032145197, 86.96, 0.0081);
            ((Path2D)shape).lineTo(62.06, 6.608);
            ((Path2D)shape).curveTo(61.260002, 6.2079997, 60.66, 5.908, 60.06, 5.7079997);
            ((Path2D)shape).curveTo(46.712765, 0.083102584, 31.436153, 1.5111202, 19.362644, 9.512282);
            ((Path2D)shape).curveTo(7.289134, 17.513445, 0.02095773, 31.025946, -7.1054274e-15, 45.51);
            ((Path2D)shape).lineTo(0.0, 45.51);
            ((Path2D)shape).curveTo(-0.018191917, 54.94125, 3.0749316, 64.11517, 8.8, 71.61);
            ((Path2D)shape).curveTo(14.367632, 78.99947, 22.143034, 84.42474, 31.0, 87.1);
            ((Path2D)shape).curveTo(31.71797, 87.320915, 32.479084, 86.91797, 32.699997, 86.2);
            ((Path2D)shape).curveTo(32.920914, 85.48203, 32.517967, 84.72092, 31.8, 84.5);
            ((Path2D)shape).curveTo(14.578554, 79.3451, 2.760146, 63.526302, 2.7, 45.55);
            ((Path2D)shape).curveTo(2.704802, 31.950022, 9.518675, 19.25575, 20.850416, 11.735704);
            ((Path2D)shape).curveTo(32.182156, 4.2156596, 46.52647, 2.8687942, 59.06, 8.148);
            ((Path2D)shape).curveTo(59.760002, 8.448, 60.460003, 8.848, 61.36, 9.248);
            ((Path2D)shape).curveTo(61.70829, 9.412165, 62.11171, 9.412165, 62.46, 9.248);
            ((Path2D)shape).lineTo(85.36, 3.1480002);
            ((Path2D)shape).lineTo(79.26, 26.150002);
            ((Path2D)shape).curveTo(79.16127, 26.483585, 79.19717, 26.842575, 79.36, 27.150002);
            ((Path2D)shape).curveTo(79.96, 28.250002, 80.46, 29.45, 80.96, 30.650002);
            ((Path2D)shape).curveTo(85.92058, 43.18779, 84.33473, 57.370136, 76.72739, 68.5026);
            ((Path2D)shape).curveTo(69.12003, 79.63506, 56.48329, 86.2658, 43.0, 86.2);
            ((Path2D)shape).lineTo(53.06, 75.95);
            ((Path2D)shape).lineTo(53.16, 75.85);
            ((Path2D)shape).curveTo(54.84366, 73.8081, 55.121227, 70.94929, 53.861816, 68.62164);
            ((Path2D)shape).curveTo(52.6024, 66.294, 50.057507, 64.96233, 47.427177, 65.254585);
            ((Path2D)shape).curveTo(44.796844, 65.546844, 42.60634, 67.40467, 41.88859, 69.952);
            ((Path2D)shape).curveTo(41.17084, 72.49934, 42.069183, 75.227486, 44.16, 76.85);
            ((Path2D)shape).curveTo(44.534542, 77.159775, 45.046623, 77.244484, 45.500973, 77.071815);
            ((Path2D)shape).curveTo(45.95532, 76.899155, 46.2819, 76.495735, 46.356174, 76.015396);
            ((Path2D)shape).curveTo(46.43045, 75.53505, 46.240974, 75.051834, 45.86, 74.75);
            ((Path2D)shape).curveTo(44.439625, 73.64332, 43.97897, 71.698326, 44.752087, 70.072136);
            ((Path2D)shape).curveTo(45.525208, 68.445946, 47.324448, 67.57534, 49.079403, 67.97827);
            ((Path2D)shape).curveTo(50.834354, 68.3812, 52.07365, 69.94944, 52.06, 71.75);
            ((Path2D)shape).curveTo(52.04784, 72.63025, 51.72963, 73.478806, 51.16, 74.15);
            ((Path2D)shape).lineTo(38.9, 86.5);
            ((Path2D)shape).curveTo(38.569553, 86.87907, 38.481163, 87.4121, 38.671574, 87.87754);
            ((Path2D)shape).curveTo(38.86198, 88.34298, 39.29862, 88.661224, 39.800003, 88.7);
            ((Path2D)shape).curveTo(40.9, 88.899994, 42.100002, 88.899994, 43.260002, 88.899994);
            ((Path2D)shape).curveTo(57.598892, 88.89632, 71.004715, 81.78953, 79.05529, 69.92395);
            ((Path2D)shape).curveTo(87.10586, 58.05836, 88.755486, 42.975224, 83.46001, 29.649994);
            ((Path2D)shape).curveTo(82.96001, 28.549994, 82.560005, 27.449993, 81.96001, 26.349995);
            ((Path2D)shape).lineTo(88.56, 1.648);
            ((Path2D)shape).curveTo(88.65517, 1.2508165, 88.56257, 0.8319284, 88.30885, 0.5118686);
            ((Path2D)shape).curveTo(88.05513, 0.19180879, 87.66843, 0.006070875, 87.26, 0.0081);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(42.7, 11.25);
            ((Path2D)shape).curveTo(28.2, 11.55, 21.0, 22.95, 20.2, 24.35);
            ((Path2D)shape).curveTo(19.348604, 25.987946, 19.204084, 27.902824, 19.800001, 29.650002);
            ((Path2D)shape).curveTo(20.243797, 31.11771, 21.301487, 32.32129, 22.7, 32.95);
            ((Path2D)shape).curveTo(26.7, 34.65, 29.7, 32.75, 31.0, 30.650002);
            ((Path2D)shape).curveTo(31.4, 29.95, 35.3, 23.95, 42.9, 23.750002);
            ((Path2D)shape).curveTo(46.154125, 23.683716, 49.30266, 24.905748, 51.660004, 27.150002);
            ((Path2D)shape).curveTo(53.58, 29.012907, 54.662483, 31.57478, 54.660004, 34.25);
            ((Path2D)shape).curveTo(54.660004, 39.75, 49.960003, 43.25, 47.160004, 44.95);
            ((Path2D)shape).curveTo(43.89704, 46.864716, 41.894794, 50.366745, 41.9, 54.15);
            ((Path2D)shape).lineTo(41.9, 56.050003);
            ((Path2D)shape).curveTo(41.87989, 59.46206, 44.55193, 62.28401, 47.960003, 62.450005);
            ((Path2D)shape).lineTo(48.06, 62.450005);
            ((Path2D)shape).lineTo(48.16, 62.450005);
            ((Path2D)shape).curveTo(51.609497, 62.41701, 54.382202, 59.59959, 54.36, 56.150005);
            ((Path2D)shape).lineTo(54.36, 55.750004);
            ((Path2D)shape).curveTo(54.347565, 55.38066, 54.539837, 55.03457, 54.86, 54.850002);
            ((Path2D)shape).curveTo(62.760002, 49.850002, 67.26, 42.25, 67.26, 34.25);
            ((Path2D)shape).curveTo(67.25121, 28.216358, 64.79787, 22.443785, 60.460003, 18.25);
            ((Path2D)shape).curveTo(55.70565, 13.648963, 49.315067, 11.130153, 42.700005, 11.25);
            ((Path2D)shape).closePath();
            ((Path2D)shape).moveTo(42.7, 13.95);
            ((Path2D)shape).curveTo(48.61429, 13.856328, 54.32204, 16.123592, 58.56, 20.25);
            ((Path2D)shape).curveTo(62.38472, 23.945047, 64.549355, 29.03194, 64.56, 34.35);
            ((Path2D)shape).curveTo(64.56, 41.449997, 60.46, 48.149998, 53.359997, 52.75);
            ((Path2D)shape).curveTo(52.32287, 53.398556, 51.68341, 54.527008, 51.659996, 55.75);
            ((Path2D)shape).lineTo(51.659996, 56.25);
            ((Path2D)shape).curveTo(51.659996, 58.238224, 50.04822, 59.85, 48.059998, 59.85);
            ((Path2D)shape).curveTo(47.07858, 59.823833, 46.147793, 59.408684, 45.472588, 58.69597);
            ((Path2D)shape).curveTo(44.79738, 57.98325, 44.433117, 57.0314, 44.46, 56.05);
            ((Path2D)shape).lineTo(44.46, 54.149998);
            ((Path2D)shape).curveTo(44.47005, 51.301952, 45.993496, 48.67401, 48.46, 47.249996);
            ((Path2D)shape).curveTo(51.86, 45.249996, 57.36, 41.049995, 57.36, 34.249996);
            ((Path2D)shape).curveTo(57.364334, 30.859194, 55.993145, 27.61164, 53.56, 25.249996);
            ((Path2D)shape).curveTo(50.726143, 22.570213, 46.95993, 21.099598, 43.06, 21.149996);
            ((Path2D)shape).lineTo(42.8, 21.149996);
            ((Path2D)shape).curveTo(33.8, 21.349997, 29.199999, 28.449997, 28.699999, 29.349995);
            ((Path2D)shape).curveTo(28.199999, 30.149994, 26.699999, 31.849995, 23.699999, 30.649994);
            ((Path2D)shape).curveTo(22.996552, 30.278816, 22.4866, 29.623163, 22.3, 28.849995);
            ((Path2D)shape).curveTo(21.929316, 27.842913, 21.965181, 26.731092, 22.4, 25.749994);
            ((Path2D)shape).curveTo(23.1, 24.549994, 29.599998, 14.249994, 42.699997, 13.949994);
            ((Path2D)shape).closePath();
            // The same colour value as the information glyph's fill, made opaque by Color(int).
            g.setPaint(new Color(0x372e5e));
            g.fill(shape);
        }
	}

}
