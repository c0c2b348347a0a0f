/*
 * A checked exception, created with or without a message.
 */
package eg.elm.conn;

public class PortGoneException extends Exception {

	public PortGoneException(String msg) {
		super(msg);
	}
	
	public PortGoneException() {
	}
}
