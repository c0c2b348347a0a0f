/*
 * A class with no members.
 */
package eg.elm.conn;

public class SerialReader {
}
