/*
 * Integer codes for three connection states: disconnected, connecting and connected.
 */
package eg.sway;

public interface SwayConstants {
  public static final int DISCONNECTED = 0;
  public static final int CONNECTING = 1;
  public static final int CONNECTED = 2;
}
