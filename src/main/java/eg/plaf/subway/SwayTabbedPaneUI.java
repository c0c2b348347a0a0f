/*
 * Draws tabs as rounded, flat-colored blocks that split the pane's whole width, with a title along
 * the bottom, an icon at top-left and, in scroll layout, an index digit at top-right.
 * installDefaults picks the colors once, the inner layout fills rects with one rectangle per tab,
 * and paintTabArea walks those rectangles and calls paintTab for each one. paintTab in turn calls
 * paintTabBackground, layoutLabel and paintText in that order. The three scratch rectangles handed
 * to paintTab are reused for every tab in one pass. No content border is drawn, and paint turns
 * antialiasing on before the base painting runs.
 */
package eg.plaf.subway;

import eg.sway.controls.SwayTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

public class SwayTabbedPaneUI extends BasicTabbedPaneUI {
    /**
     * The six colors below are set in installDefaults and only read by the paint methods, so they
     * keep whatever the look and feel and the pane reported at install time.
     */
    private Color selectedColor;
    private Color normalColor;
    private Color disabledControl;
    private Color disabledText;
    private Color selectedText;
    private Color normalText;

    /**
     * Fixed small font, used only for the index digit and independent of the pane's own font.
     */
    private final static Font dialogFont = new Font("Dialog",Font.PLAIN,10);
    
    public static ComponentUI createUI(final JComponent c) {
        return new SwayTabbedPaneUI();
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Defaults are read first; a SwayTabbedPane may then override the selected background and
        // the selected text, and a null from it keeps the default.
        selectedColor = UIManager.getColor("TabbedPane.selected");
        selectedText = SwayLookAndFeel.getTertiaryText();
        if (tabPane instanceof SwayTabbedPane) {
            Color selTabBg = ((SwayTabbedPane)tabPane).getSelectedTabBackground();
            Color selTabFg = ((SwayTabbedPane)tabPane).getSelectedTabForeground();
            if (selTabBg != null) { 
              selectedColor = selTabBg;
            }
            if (selTabFg != null) {
              selectedText = selTabFg;
            }
        }
        normalColor = UIManager.getColor("TabbedPane.shadow");
        disabledControl = SwayLookAndFeel.getInactiveControl();
        disabledText = SwayLookAndFeel.getInactiveText();
        normalText =  SwayLookAndFeel.getSecondaryText();
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new SwayTabbedPaneLayout();
    }

    private class SwayTabbedPaneLayout extends BasicTabbedPaneUI.TabbedPaneLayout {
        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount) {
            Dimension size = tabPane.getSize();
            Insets insets = tabPane.getInsets();
            Insets tabAreaInsets = getTabAreaInsets(tabPlacement);
            int selectedIndex = tabPane.getSelectedIndex();
            boolean leftToRight = tabPane.getComponentOrientation().isLeftToRight();

            // Calculate bounds within which a tab run must fit
            maxTabHeight = calculateMaxTabHeight(tabPlacement);

            int x = insets.left + tabAreaInsets.left;
            int y = insets.top + tabAreaInsets.top;

            // runCount and selectedRun are reset before the empty check, so a pane with no tabs
            // reports zero runs and no selected run.
            runCount = 0;
            selectedRun = -1;

            if (tabCount == 0) {
                return;
            }
            Rectangle rect = rects[0];

            // Tabs share the full width, separated by 5 pixel gaps
            double tabAreaWidth = size.getSize().getWidth();
            // This is the width left for the tabs once the gaps are taken out; with 3 tabs in a
            // 310 pixel pane it is 310 - 10 = 300.
            double tabsOnlyWidth = tabAreaWidth - 5 * (tabCount -1);

            int rectPos = x;
            int i;
            for ( i = 0; i < tabCount; i++) {
                rect = rects[i];
                if (i > 0) {
                    int prevRectPos = rectPos;
                    // Tab i starts at i shares of the tab width plus i gaps, and the previous tab
                    // ends 5 pixels before that start. In the 310 pixel, 3 tab example tab 1
                    // starts at 100 + 5 = 105 and tab 2 at 200 + 10 = 210. With no insets, tabs 0
                    // and 1 are then 100 wide each.
                    rectPos = Math.round(Math.round(i * tabsOnlyWidth / tabCount + i * 5) );
                    rect.x = rectPos;
                    rects[i-1].width = rectPos - 5 - prevRectPos;
                } else {
                    // All tabs form a single run that starts at index 0, so runCount is 1 whenever
                    // there is at least one tab.
                    tabRuns[0] = 0;
                    runCount = 1;
                    rect.x = x;
                }

                if (i == tabCount) break;

                rect.y = y;
                rect.height = maxTabHeight;
                if (i == selectedIndex) {
                    selectedRun = runCount - 1;
                }
            }

            // The last tab stretches to the end of the width and absorbs any rounding leftovers:
            // 310 - 210 = 100 in the example.
            rects[i-1].width = (int) tabAreaWidth - rectPos;

            // For right-to-left orientation each rectangle is mirrored around the right margin,
            // which puts the first tab at the right.
            if (!leftToRight) {
                int rightMargin = size.width - (insets.right + tabAreaInsets.right);
                for( i = 0; i < tabCount; i++) {
                    rects[i].x = rightMargin - rects[i].x - rects[i].width;
                }
            }
        }
    }

    @Override
    protected int calculateTabAreaWidth(int tabPlacement, int vertRunCount, int maxTabWidth) {
        // The tab area spans the full pane width, matching the layout above.
        return tabPane.getWidth();
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        int tabCount = tabPane.getTabCount();
        // Each tab gets an equal integer share of the pane width; this needs at least one tab.
        int width = (tabPane.getWidth() / tabCount);
        return width;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        // The height is the font height from getFontMetrics plus the icon height plus 12 pixels of
        // padding, for example 15 + 16 + 12 = 43. The fontHeight argument plays no part in it.
        Icon icon = getIconForTab(tabIndex);
        int textHeight = getFontMetrics().getHeight();
        int iconHeight = 0;
        if (icon != null) {
            iconHeight = icon.getIconHeight();
        }
        int height = textHeight + iconHeight + 12;
        return height;
    }

    @Override
    protected int calculateMaxTabHeight(int tabPlacement) {
        // The tallest tab sets the height of every tab; with no tabs the result is 0.
        FontMetrics metrics = getFontMetrics();
        int tabCount = tabPane.getTabCount();
        int result = 0;
        int fontHeight = metrics.getHeight();
        for (int i = 0; i < tabCount; i++) {
            result = Math.max(calculateTabHeight(tabPlacement, i, fontHeight), result);
        }
        return result;
    }

    /**
     * Places three boxes inside tabRect with a 3 pixel pad: the icon at top-left, the title across
     * the bottom and the index digit at top-right. It only writes the rectangles it is given and
     * draws nothing.
     */
    protected void layoutLabel(FontMetrics metrics, int tabIndex,String title,Icon icon,
                               Rectangle tabRect, Rectangle iconRect,
                               Rectangle textRect, Rectangle inTxRect, boolean isSelected) {
        if (icon == null) {
            // A 15 by 15 box is still reserved when the tab has no icon.
            iconRect.width = 15;
            iconRect.height = 15;
        } else{
            iconRect.height = icon.getIconHeight();
            iconRect.width  = icon.getIconWidth();

        }
        int pad = 3;
        iconRect.x = tabRect.x + pad;
        iconRect.y = tabRect.y + pad;

        Rectangle2D bounds = metrics.getStringBounds(title,  tabPane.getGraphics());
        textRect.x = tabRect.x + pad;
        // The title's top sits its own height plus 6 pixels above the tab's bottom edge, and its
        // width is the tab width minus both pads.
        textRect.y = tabRect.y + (int) tabRect.getHeight() - ((int) bounds.getHeight() + 6);
        textRect.width = (int) (tabRect.getWidth() - 2 * pad);
        textRect.height = (int) bounds.getHeight();

        // The digit is the one-based tab number modulo 10, so tab 0 shows 1, tab 9 shows 0 and tab
        // 10 shows 1 again.
        bounds = metrics.getStringBounds(String.valueOf((tabIndex+1)%10), tabPane.getGraphics());
        inTxRect.width = Math.min((int) bounds.getWidth(), (int) tabRect.getWidth());
        inTxRect.height = (int) bounds.getHeight();
        // The digit is right-aligned, placed its own width plus two pads in from the tab's right
        // edge.
        inTxRect.x = tabRect.x + tabRect.width - (inTxRect.width + 2 * pad);
        inTxRect.y = tabRect.y + pad;
    }

    protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects,
                            int tabIndex, Rectangle iconRect, Rectangle textRect,Rectangle inTxRext) {
        Rectangle tabRect = rects[tabIndex];
        int selectedIndex = tabPane.getSelectedIndex();
        boolean isSelected = selectedIndex == tabIndex;
        paintTabBackground(g, tabPlacement, tabIndex, tabRect.x, tabRect.y,tabRect.width, tabRect.height, isSelected);
        String title = tabPane.getTitleAt(tabIndex);
        // The title font is rebuilt by SwayUtils.reloadFont, which is passed whether
        // SwayUtils.containsUnsuportedChars flags the title. The metrics of that font then drive
        // both the layout and the clipping.
        Font font = SwayUtils.reloadFont(tabPane.getFont(), SwayUtils.containsUnsuportedChars(title));
        FontMetrics metrics = tabPane.getGraphics().getFontMetrics(font);
        Icon icon = tabPane.getIconAt(tabIndex);
        layoutLabel(metrics, tabIndex, title, icon, tabRect, iconRect, textRect,inTxRext ,isSelected);

        // When the tab has its own component, that component draws the tab's contents and only the
        // background is painted here.
        if (tabPane.getTabComponentAt(tabIndex) == null) {
            String clippedTitle = title;
            clippedTitle = SwayUtils.clipString(title, metrics, g, textRect);

            paintText(g, tabPlacement, font, metrics, tabIndex, clippedTitle, textRect, isSelected);
            // In scroll layout each tab also shows its index digit in the corner
            if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
            paintText(g, tabPlacement, dialogFont, metrics, tabIndex, String.valueOf((tabIndex + 1) % 10),
                      inTxRext, isSelected);
            }
            // The icon is painted with a color that follows the tab's state: the selected text
            // color, otherwise the normal or disabled text color. The previous color is restored
            // afterwards so later painting is not affected.
            Color prevColor = g.getColor();
            g.setColor(isSelected ? selectedText : tabPane.isEnabledAt(tabIndex) ? normalText : disabledText);
            if (icon != null) {
                icon.paintIcon(tabPane, g, iconRect.x, iconRect.y);
            }
            g.setColor(prevColor);
        }
    }

    @Override
    protected void paintTabBackground(Graphics g,int tabPlacement,int tabIndex,int x,int y,int w,int h,boolean isSelected ) {
        if (tabPane.isEnabledAt(tabIndex)) {
            // An enabled tab uses the selected color only when that color is non-null, otherwise
            // the normal color. A disabled tab uses disabledControl whether or not it is selected.
            g.setColor (isSelected && selectedColor != null?selectedColor : normalColor );
        } else{
            g.setColor (disabledControl );
        }
        g.fillRoundRect(x, y, w, h, 9, 9);
    }

    @Override
    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex,
                             String title, Rectangle textRect, boolean isSelected) {
        g.setFont(font);
        // A non-null view means the title is rendered as HTML; the view paints itself and skips
        // the color logic below.
        View v = getTextViewForTab(tabIndex);
        if (v != null) {
            v.paint(g, textRect);
        } else {
            if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
                Color fg = tabPane.getForegroundAt(tabIndex);
                // A UIResource foreground came from the look and feel rather than the application,
                // so it is swapped for the selected text color. A color the application set is
                // kept even when the tab is selected.
                if (isSelected && (fg instanceof UIResource)) {
                    fg = selectedText;
                }
                g.setColor(fg);
            } else {
                g.setColor(disabledText);
            }
            // drawString takes a baseline, so the font ascent is added to the top of the text box.
            g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
        }
    }


    @Override
    protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
        int tabCount = tabPane.getTabCount();

        Rectangle iconRect = new Rectangle(),textRect = new Rectangle() ,inTxRext = new Rectangle();
        Rectangle clipRect = g.getClipBounds();
        // Paint tabRuns of tabs from back to front
        for (int i = runCount - 1; i >= 0; i--) {
            int start = tabRuns[i];
            // The run after the last one wraps to index 0, and a next start of 0 means the run
            // ends at the last tab. With this layout's single run, start 0 and end tabCount - 1
            // cover every tab.
            int next = tabRuns[i == (runCount - 1)?0:i+1];
            int end = (next != 0 ? next - 1 : tabCount - 1);
            for (int j = start; j <= end; j++) {
                // The selected tab is skipped here, and tabs lying outside the clip are not
                // painted at all.
                if (j != selectedIndex && rects[j].intersects(clipRect)) {
                    paintTab(g, tabPlacement, rects, j, iconRect, textRect,inTxRext);
                }
            }
        }
        // Paint selected tab last since it may overlap other tabs
        if (selectedIndex >= 0 && rects[selectedIndex].intersects(clipRect)) {
            paintTab(g, tabPlacement, rects, selectedIndex, iconRect, textRect,inTxRext);
        }
    }

    /**
     * Left empty, so no border is drawn around the content area.
     */
    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g;
        // Antialiasing is set on the given Graphics before the base paint, which smooths the
        // rounded backgrounds and the text drawn through it.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g, c);
    }
}
