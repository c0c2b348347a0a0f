/*
 * Draws a fixed vector logo as a square Swing icon by rendering it once into a cached ARGB image
 * and then copying that image on every paint. paintIcon scales a Graphics2D from a 66-unit design
 * box to the requested size and hands it to the static paint method, which builds one path with
 * several contours and fills it in a single colour. The colour key rgbVal and the cached image are
 * shared between calls, and the image is rebuilt only when the colour differs from the key. No
 * call order beyond construction is needed, because the first paintIcon always renders.
 */
package eg.sway.icons.logo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * The icon is always square: both reported dimensions come from the one size field, which never
 * changes after construction.
 */
public class SGVSwitchLogo implements Icon {
   /**
    * Edge length in pixels for both the icon and its cached image, and the divisor-free input to
    * the scale factor computed in paintIcon.
    */
   private int size;
   /**
    * Holds the last rendered logo. It stays null until the first paintIcon, which fills it before
    * drawImage reads it.
    */
   private BufferedImage image;
   /**
    * Colour the cached image was last drawn with. Its start value 0 can never equal
    * Color.black.getRGB(), because that value carries a full alpha byte (0xFF000000), so the first
    * paint always renders.
    */
   private int rgbVal = 0;

/**
 * 66 is the edge of the design box the path coordinates are written in, so the default size draws
 * the logo at scale 1.0.
 */
public SGVSwitchLogo() { this(66); }

/**
 * The size is not validated here. A zero or negative size is accepted, but the BufferedImage
 * constructor throws IllegalArgumentException for it on the first paintIcon.
 */
public SGVSwitchLogo(final int size) {
  super();
  // Storing only the size defers all drawing to paintIcon, so building an icon that is never shown
  // costs no image allocation.
  this.size = size;
}

@Override
public int getIconHeight() {
  // Height equals width, so Swing layouts reserve a size-by-size box whatever the size passed in.
  return this.size;
}

@Override
public int getIconWidth() {
  // Returns the same value as getIconHeight, and the cached image is created from both methods.
  return this.size;
}

/**
 * The Component argument is not read. Only Graphics and the x, y offset decide where the cached
 * image lands.
 */
@Override
public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
  // The colour is fixed to opaque black on every call, so after the first render the comparison
  // below finds it unchanged and only the copy at the end runs.
  final int newRgb = Color.black.getRGB();
  // the cached image is rendered again only when the colour changes
  if(rgbVal != newRgb){
    // The key is updated before rendering, so the image built below is the one that matches it.
    rgbVal = newRgb;
    // A fresh image replaces any previous one. TYPE_INT_ARGB starts fully transparent, so every
    // pixel outside the filled path stays see-through when the image is drawn over a background.
    image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    // The multiplication by 1.0 forces floating-point division. For example, size 33 gives 0.5 and
    // size 132 gives 2.0, whereas an int division would give 0 for any size under 66 and truncate
    // others.
    final double coef = (1.0*size)/66.0;
    // Drawing goes into the offscreen image rather than the caller's Graphics, which lets later
    // paints skip the path work.
    final Graphics2D g2d = image.createGraphics();
    // Antialiasing must be set before the fill, because it smooths the curve edges as they are
    // rasterised into the cache. It cannot be applied after the image is stored.
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    // Scaling the graphics rather than the coordinates keeps paint working in the fixed 66-unit
    // space. A point at (33, 33) therefore lands at (16.5, 16.5) when size is 33.
    g2d.scale(coef, coef);
    // The colour is passed as a packed int, and paint turns it back into a Color for the fill.
    paint(g2d, newRgb);
    // Releases the image's Graphics2D once rendering is done. Only the finished pixels are kept.
    g2d.dispose();
  }
  // A null ImageObserver is enough because a BufferedImage is fully in memory, so drawImage has
  // nothing pending to report.
  g.drawImage(image, x, y, null);
}

/**
 * Static and free of instance state: it depends only on its arguments and whatever transform and
 * hints the caller has set. Every coordinate lies between about 9.8 and 56.4 horizontally and 19.6
 * and 42.1 vertically, so at scale 1.0 nothing falls outside the 66 by 66 image.
 */
private static void paint(final Graphics2D g, final int rgb) {

    // _0 black #000000
  Shape shape = new GeneralPath();
  ((GeneralPath)shape).moveTo(30.222803,19.72116);
  ((GeneralPath)shape).curveTo(29.333805,19.741585,28.444088,19.814785,27.559042,19.939924);
  ((GeneralPath)shape).curveTo(24.169624,20.342583,20.889767,21.386215,17.89058,23.015474);
  ((GeneralPath)shape).curveTo(16.554323,23.741205,15.308704,24.621525,14.180189,25.64063);
  ((GeneralPath)shape).curveTo(13.6113405,26.158686,13.259238,26.772552,13.429532,27.562313);
  ((GeneralPath)shape).curveTo(13.489642,27.7529,13.402651,27.958141,13.223638,28.047022);
  ((GeneralPath)shape).curveTo(12.811038,28.339241,12.423763,28.66833,12.069772,29.029308);
  ((GeneralPath)shape).curveTo(11.033524,30.174097,10.623496,31.52165,11.156115,33.014225);
  ((GeneralPath)shape).curveTo(11.345867,33.489902,11.345867,34.0227,11.156115,34.49838);
  ((GeneralPath)shape).curveTo(11.123501,34.57808,11.109225,34.66384,11.087483,34.747166);
  ((GeneralPath)shape).lineTo(9.830668,39.182476);
  ((GeneralPath)shape).lineTo(10.276775,39.392654);
  ((GeneralPath)shape).curveTo(11.648189,40.054768,13.133528,40.452045,14.652033,40.56797);
  ((GeneralPath)shape).curveTo(17.278889,40.73462,19.860378,40.56747,22.291576,39.42268);
  ((GeneralPath)shape).curveTo(22.46119,39.31331,22.683945,39.33279,22.832048,39.469856);
  ((GeneralPath)shape).curveTo(25.14368,41.28123,27.735117,42.21867,30.698936,42.004932);
  ((GeneralPath)shape).curveTo(33.050426,41.83466,35.169594,41.11783,36.901505,39.44412);
  ((GeneralPath)shape).curveTo(37.022537,39.32816,37.18048,39.25968,37.34761,39.24681);
  ((GeneralPath)shape).curveTo(38.434586,39.24681,39.520634,39.255157,40.607605,39.276833);
  ((GeneralPath)shape).curveTo(40.750908,39.29506,40.88344,39.373047,40.97221,39.48701);
  ((GeneralPath)shape).curveTo(41.345158,40.03245,41.918076,40.40499,42.56789,40.525063);
  ((GeneralPath)shape).curveTo(43.7853,40.764168,44.989574,40.564156,46.192493,40.31058);
  ((GeneralPath)shape).curveTo(46.932594,40.15612,47.593784,39.744488,48.05841,39.148136);
  ((GeneralPath)shape).curveTo(50.37367,36.344124,52.729076,33.573193,55.058823,30.783672);
  ((GeneralPath)shape).curveTo(55.2939,30.50981,55.48949,30.207859,55.64648,29.882885);
  ((GeneralPath)shape).curveTo(56.37113,28.332346,55.600338,26.850948,53.926403,26.52852);
  ((GeneralPath)shape).curveTo(53.654186,26.488506,53.37774,26.474537,53.102825,26.485628);
  ((GeneralPath)shape).curveTo(50.928875,26.485628,48.756783,26.460262,46.582832,26.485628);
  ((GeneralPath)shape).curveTo(46.006733,26.485628,45.59443,26.386953,45.30457,25.850788);
  ((GeneralPath)shape).curveTo(45.12325,25.570509,44.905975,25.313765,44.65686,25.091553);
  ((GeneralPath)shape).curveTo(42.828953,23.206392,40.579105,21.779282,38.093975,20.930767);
  ((GeneralPath)shape).curveTo(35.555763,20.06589,32.889793,19.659645,30.222801,19.721138);
  ((GeneralPath)shape).closePath();
  ((GeneralPath)shape).moveTo(30.608854,21.273949);
  ((GeneralPath)shape).curveTo(31.089596,21.273891,31.570229,21.288223,32.050117,21.316841);
  ((GeneralPath)shape).curveTo(36.119026,21.563187,39.820713,22.766363,42.889603,25.584862);
  ((GeneralPath)shape).curveTo(43.34613,26.001478,43.758812,26.46404,44.1936,26.90602);
  ((GeneralPath)shape).lineTo(44.150707,27.086174);
  ((GeneralPath)shape).curveTo(43.73766,27.086174,43.321144,27.057184,42.91534,27.086174);
  ((GeneralPath)shape).curveTo(42.19522,27.150764,41.480206,26.916561,40.937893,26.438463);
  ((GeneralPath)shape).curveTo(39.272087,25.19313,37.31851,24.388973,35.258636,24.100704);
  ((GeneralPath)shape).curveTo(32.205944,23.50737,29.042385,23.957577,26.27649,25.378965);
  ((GeneralPath)shape).curveTo(25.631824,25.73474,25.015217,26.139122,24.432016,26.588594);
  ((GeneralPath)shape).curveTo(24.182613,26.788515,23.857841,26.868525,23.544096,26.807358);
  ((GeneralPath)shape).curveTo(20.984852,26.364212,18.362932,26.435665,15.831631,27.017534);
  ((GeneralPath)shape).curveTo(15.570756,27.079117,15.3161125,27.150295,15.055239,27.219147);
  ((GeneralPath)shape).lineTo(14.96515,27.094753);
  ((GeneralPath)shape).curveTo(15.103929,26.92973,15.251414,26.772232,15.406965,26.622911);
  ((GeneralPath)shape).curveTo(17.765545,24.647543,20.515165,23.193068,23.475456,22.35489);
  ((GeneralPath)shape).curveTo(25.785658,21.639244,28.190317,21.274857,30.608849,21.273949);
  ((GeneralPath)shape).closePath();
  ((GeneralPath)shape).moveTo(34.66669,27.87973);
  ((GeneralPath)shape).curveTo(35.80077,27.861063,36.93664,27.908215,38.07253,27.969818);
  ((GeneralPath)shape).curveTo(38.503693,27.99156,38.93457,28.027952,39.42371,28.06419);
  ((GeneralPath)shape).curveTo(39.122982,29.114788,38.84214,30.112123,38.548656,31.101135);
  ((GeneralPath)shape).curveTo(38.09575,32.640804,37.664497,34.182846,37.171738,35.708023);
  ((GeneralPath)shape).curveTo(36.27317,38.486675,34.16798,39.76999,31.43243,40.211964);
  ((GeneralPath)shape).curveTo(29.95294,40.430794,28.442965,40.30752,27.018566,39.85165);
  ((GeneralPath)shape).curveTo(26.696096,39.75383,26.612272,39.62798,26.735462,39.29831);
  ((GeneralPath)shape).curveTo(26.86227,38.856335,26.985165,38.387012,27.130095,37.887074);
  ((GeneralPath)shape).curveTo(28.264956,38.273026,29.477495,38.37321,30.660328,38.178757);
  ((GeneralPath)shape).curveTo(31.950033,38.039692,33.060665,37.207127,33.555717,36.008286);
  ((GeneralPath)shape).curveTo(33.81297,35.403286,34.02301,34.779682,34.2549,34.163815);
  ((GeneralPath)shape).lineTo(34.14766,34.095184);
  ((GeneralPath)shape).curveTo(33.952,34.254585,33.754993,34.411247,33.555714,34.567028);
  ((GeneralPath)shape).curveTo(32.59193,35.316936,31.611786,36.043133,30.394375,36.32571);
  ((GeneralPath)shape).curveTo(29.52868,36.53903,28.616446,36.455967,27.803535,36.08979);
  ((GeneralPath)shape).curveTo(26.70395,35.5673,26.104853,34.360233,26.353695,33.168663);
  ((GeneralPath)shape).curveTo(26.71113,30.602257,28.708603,28.57341,31.269424,28.17572);
  ((GeneralPath)shape).curveTo(32.398067,27.981905,33.532608,27.898314,34.666683,27.879747);
  ((GeneralPath)shape).closePath();
  ((GeneralPath)shape).moveTo(20.039604,27.90547);
  ((GeneralPath)shape).curveTo(20.552181,27.91118,21.068407,27.936722,21.583813,27.978384);
  ((GeneralPath)shape).curveTo(22.486002,28.050837,23.393984,28.236017,24.350521,28.377304);
  ((GeneralPath)shape).curveTo(24.147614,29.051136,23.988838,29.661293,23.771442,30.251802);
  ((GeneralPath)shape).curveTo(23.746077,30.327879,23.51191,30.392952,23.406837,30.367609);
  ((GeneralPath)shape).curveTo(21.861368,30.02849,20.27626,29.905785,18.697002,30.003006);
  ((GeneralPath)shape).curveTo(17.967297,30.087187,17.247547,30.242338,16.547977,30.466267);
  ((GeneralPath)shape).curveTo(16.359564,30.520601,16.227646,30.784328,16.071846,30.950975);
  ((GeneralPath)shape).curveTo(16.245764,31.08501,16.403131,31.31167,16.595163,31.337029);
  ((GeneralPath)shape).curveTo(17.656775,31.558018,18.724916,31.723812,19.786528,31.937553);
  ((GeneralPath)shape).curveTo(20.677847,32.115074,21.576418,32.27724,22.445997,32.53808);
  ((GeneralPath)shape).curveTo(23.946022,32.9873,24.39068,33.888466,23.95589,35.399155);
  ((GeneralPath)shape).curveTo(23.671268,36.325947,23.026993,37.100006,22.167183,37.54818);
  ((GeneralPath)shape).curveTo(21.073828,38.176983,19.863977,38.57686,18.611214,38.72349);
  ((GeneralPath)shape).curveTo(16.675102,39.028484,14.6981535,38.95419,12.790406,38.504726);
  ((GeneralPath)shape).curveTo(12.4534445,38.39966,12.132502,38.27683,11.773802,38.157276);
  ((GeneralPath)shape).curveTo(11.973085,37.458084,12.135111,36.832306,12.327143,36.205566);
  ((GeneralPath)shape).curveTo(12.343175,36.17572,12.363468,36.14829,12.387187,36.124065);
  ((GeneralPath)shape).curveTo(13.006762,36.272594,13.626951,36.463776,14.257397,36.561592);
  ((GeneralPath)shape).curveTo(15.938766,36.861897,17.663582,36.81812,19.327547,36.432915);
  ((GeneralPath)shape).curveTo(19.6362,36.359055,19.931437,36.237473,20.2026,36.0726);
  ((GeneralPath)shape).curveTo(20.378868,35.96446,20.498232,35.78385,20.528599,35.57931);
  ((GeneralPath)shape).curveTo(20.479206,35.375153,20.33599,35.206486,20.142548,35.12463);
  ((GeneralPath)shape).curveTo(19.677448,34.974365,19.203207,34.85401,18.722734,34.764313);
  ((GeneralPath)shape).curveTo(17.338646,34.470863,15.950986,34.20082,14.570529,33.889263);
  ((GeneralPath)shape).curveTo(14.2050495,33.796673,13.856263,33.647602,13.536765,33.44745);
  ((GeneralPath)shape).curveTo(12.449794,32.78811,12.206052,31.5164,12.970556,30.393347);
  ((GeneralPath)shape).curveTo(13.582886,29.491282,14.501991,28.999231,15.505632,28.626087);
  ((GeneralPath)shape).curveTo(16.981201,28.063654,18.501871,27.888645,20.0396,27.905457);
  ((GeneralPath)shape).closePath();
  ((GeneralPath)shape).moveTo(41.69713,28.016993);
  ((GeneralPath)shape).curveTo(42.653664,28.016993,43.60462,27.991627,44.553913,28.016993);
  ((GeneralPath)shape).curveTo(44.992325,28.016993,45.23173,28.414396,45.278835,29.01215);
  ((GeneralPath)shape).curveTo(45.304203,29.269365,45.278835,29.531994,45.278835,29.792833);
  ((GeneralPath)shape).lineTo(45.278835,35.094616);
  ((GeneralPath)shape).curveTo(45.307827,35.22865,45.31714,35.333267,45.33888,35.55788);
  ((GeneralPath)shape).curveTo(45.498302,35.387608,45.58946,35.299004,45.66917,35.197563);
  ((GeneralPath)shape).curveTo(47.24649,33.306488,48.816177,31.413673,50.379005,29.522598);
  ((GeneralPath)shape).curveTo(50.741333,29.095114,51.062782,28.6546,50.932346,28.016994);
  ((GeneralPath)shape).curveTo(51.787434,28.016994,52.63112,27.973532,53.47171,28.016994);
  ((GeneralPath)shape).curveTo(54.312305,28.06048,54.514854,28.623713,54.02934,29.286676);
  ((GeneralPath)shape).curveTo(53.543827,29.949638,53.025368,30.522526,52.510868,31.13115);
  ((GeneralPath)shape).curveTo(50.612286,33.39537,48.70283,35.646957,46.818745,37.925667);
  ((GeneralPath)shape).curveTo(46.522232,38.321888,46.07836,38.581715,45.587666,38.646297);
  ((GeneralPath)shape).curveTo(44.95722,38.725998,44.325787,38.811695,43.69172,38.847908);
  ((GeneralPath)shape).curveTo(42.46706,38.916737,41.97194,38.483295,41.950195,37.247936);
  ((GeneralPath)shape).curveTo(41.91396,35.469166,41.92845,33.68994,41.90302,31.907547);
  ((GeneralPath)shape).curveTo(41.90302,30.679434,42.01597,29.441471,41.697124,28.231472);
  ((GeneralPath)shape).curveTo(41.68768,28.160294,41.68768,28.088192,41.697124,28.01699);
  ((GeneralPath)shape).closePath();
  ((GeneralPath)shape).moveTo(33.315506,29.792833);
  ((GeneralPath)shape).curveTo(32.095684,29.878464,30.943426,30.384851,30.05551,31.225513);
  ((GeneralPath)shape).curveTo(29.553345,31.69173,29.217426,32.30934,29.098957,32.984196);
  ((GeneralPath)shape).curveTo(28.961277,33.824673,29.48411,34.372963,30.29572,34.180958);
  ((GeneralPath)shape).curveTo(30.718107,34.08911,31.122454,33.928246,31.492481,33.704826);
  ((GeneralPath)shape).curveTo(33.021492,32.741177,34.0421,31.289026,35.194294,29.792831);
  ((GeneralPath)shape).curveTo(34.469643,29.792831,33.895226,29.745745,33.315506,29.792831);
  ((GeneralPath)shape).closePath();

  // new Color(int) uses only the low 24 bits and makes the colour opaque, so any alpha in rgb is
  // dropped.
  g.setPaint(new Color(rgb));
  // All contours are filled in one call with GeneralPath's default non-zero winding rule. Whether
  // an inner contour appears as a hole therefore depends on the direction it is traced relative to
  // the contour around it, so reversing a contour's point order can change the rendered shape.
  g.fill(shape);

  }
}
