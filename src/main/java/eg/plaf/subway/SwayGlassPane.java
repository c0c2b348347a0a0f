/*
 * Lays a transparent layer over a frame's content that forwards each mouse event it receives to
 * the deepest component beneath it. When the pointer moves after a pause, it also plays a short
 * glow animation near the pointer. MouseMotionHandler starts GlowAnimator, whose Swing timer
 * advances a frame counter and requests repaints, and paintComponent draws the cached image for
 * the current frame. The animation flag, frame index, frame cache, animator and last move time are
 * static, so every instance shares them.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

public class SwayGlassPane  extends JComponent{

	private JRootPane root;
	private Window window;
	private boolean disabled = false;
	
	// determines the number of frames for the glow animation
	private final static int GLOW_ANIMATION_FRAME_COUNT = 30;
	// determines the pixel diameter of the animation image
	private final static int GLOW_SIZE = 100;
	private static boolean animationActive = false;
	private static boolean animationEnabled = false;
	private static int currentFrame = 0;
	/**
	 * Filled lazily, one image per frame index, so each glow frame is rendered once and reused by
	 * every later animation.
	 */
	private static BufferedImage[] animationFrames = new BufferedImage[GLOW_ANIMATION_FRAME_COUNT];
	private static GlowAnimator glowAnimator;
	/**
	 * Timestamp of the previous mouse move; because it starts at zero, the first move always
	 * counts as following a pause.
	 */
	private static long lastMouseMoveTime = 0;
	private final static long ACTIVATE_GLOW_TIME = 500; // milliseconds
	
	
	public SwayGlassPane(JRootPane root){
		this.root = root;
		window = SwingUtilities.getWindowAncestor(root);
		MouseMotionHandler handler = new MouseMotionHandler();
		addMouseMotionListener(handler);
		addMouseListener(handler);
	}
	
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		System.out.println("Process mouse event invoked: " + e.toString());
	}
	
	public void update(Graphics g){
		super.update(g);
	}
	
	@Override
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if(animationActive){
			System.out.println("animation active");
			// The pointer position is read from the screen rather than from an event, so the glow
			// follows the pointer between events. Subtracting half of GLOW_SIZE centers the image
			// on it, nudged a few pixels right and down.
			Point location = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(location, this);
			int offset = GLOW_SIZE / 2;
			g2.drawImage(getAnimationImage(currentFrame), null, location.x - offset + 3, location.y - offset + 8);
		}
		
	}
	
	/**
	 * Renders a frame on first request as a radial gradient from green at 30% of the radius to the
	 * second color at the radius. The radius shrinks 2 pixels per frame: index 0 gives 60, index 5
	 * gives 50 (the image's half width) and index 20 gives 20, so the glow contracts.
	 */
	private static BufferedImage getAnimationImage(int index){
		BufferedImage image = animationFrames[index];
		if(image == null){
			float radius = 60 - (2 * index);
			image = new BufferedImage(GLOW_SIZE, GLOW_SIZE, BufferedImage.TYPE_INT_ARGB);

			Graphics2D g2 = image.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Shape shape = new Ellipse2D.Double(0,0, GLOW_SIZE, GLOW_SIZE);
			g2.setPaint(new RadialGradientPaint(new Point2D.Double(GLOW_SIZE / 2, GLOW_SIZE / 2),
					radius,  // radius
					new Point2D.Double(GLOW_SIZE / 2, GLOW_SIZE / 2), // focus
					new float[]{0.3f, 1.0f}, // fractions
					new Color[]{Color.GREEN, new Color(0xA02C2C, true)},
					MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB,
					new AffineTransform()));
			g2.fill(shape);
			g2.dispose();
			animationFrames[index] = image;
		}
		return animationFrames[index];
	}
	
	/**
	 * Created on first use and kept in a static field, so the single animator, and the pane whose
	 * repaint its timer calls, belong to whichever instance asked first.
	 */
	private GlowAnimator getGlowAnimator(){
		if(glowAnimator == null){
			glowAnimator = new GlowAnimator();
		}
		return glowAnimator;
	}
	
	public boolean isDisabled(){
		return disabled;
	}
	
	public void setDisabled(boolean disabled){
		this.disabled = disabled;
	}
	
	private class GlowAnimator implements ActionListener{

		private Timer timer;
		
		/**
		 * Each call restarts from frame 0, so a new pause-then-move replays the glow from its
		 * largest frame even mid-animation; the 50 ms timer is built once and reused.
		 */
		private void activateCursorGlow(){
			System.out.println("activate cursor glow");
			if(timer == null){
				timer = new Timer(50, this);
			}
			if(timer.isRunning()){
				timer.stop();
			}
			animationActive = true;
			currentFrame = 0;
			timer.start();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// One frame per tick. When the counter reaches 29, the flag is cleared before the last
			// repaint, so that repaint erases the glow and the timer stops.
			currentFrame++;
			if(currentFrame >= 29){
				animationActive = false;
				timer.stop();
			}
			repaint();
			System.out.println("timer frame: " + currentFrame);
		}

	}
	
	private class MouseMotionHandler extends MouseInputAdapter{

		@Override
		public void mouseExited(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			redispatchMouseEvent(e, false);
			
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			// With a previous move at 1000 ms, a move at 1200 (gap 200) leaves the animation
			// alone, while one at 1800 (gap 600, over ACTIVATE_GLOW_TIME) restarts it. The stored
			// time updates on every move.
			long time = e.getWhen();
			redispatchMouseEvent(e, false);
			long diff = time - lastMouseMoveTime;
			if(time - lastMouseMoveTime > ACTIVATE_GLOW_TIME){
				getGlowAnimator().activateCursorGlow();
			}
			lastMouseMoveTime = time;
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			redispatchMouseEvent(e, false);
			
		}
		
		/**
		 * Looks up the target in the layered pane, which holds the content but not this glass
		 * pane. It dispatches a copy of the event in the target's own and screen coordinates,
		 * keeping id, time, modifiers, click count, popup flag and button. With no component under
		 * the point, the event is dropped.
		 */
		private void redispatchMouseEvent(MouseEvent e, boolean repaint){
			Point glassPanePoint = e.getPoint();
			Container container = SwayGlassPane.this.root.getLayeredPane();
			Point containerPoint = SwingUtilities.convertPoint(SwayGlassPane.this,
					glassPanePoint, container);
			Component component = SwingUtilities.getDeepestComponentAt(container, 
					containerPoint.x, containerPoint.y);
			if(component != null){
				/* A component was found at the current coordinates, so a new event
				 * is created with the coordinates local to that component rather
				 * than the ones from the original event.
				 */
				Point componentPoint = SwingUtilities.convertPoint(SwayGlassPane.this, 
						glassPanePoint,
						component);
				Point componentPointOnScreen = (Point)componentPoint.clone();
				SwingUtilities.convertPointToScreen(componentPointOnScreen, component);
				MouseEvent me = new MouseEvent(component, e.getID(), e.getWhen(),
						e.getModifiers(), componentPoint.x, componentPoint.y, 
						componentPointOnScreen.x, componentPointOnScreen.y,
						e.getClickCount(), e.isPopupTrigger(), e.getButton());
				component.dispatchEvent(me);
				System.out.println(me.toString());
			}
		}
		
	}
}
