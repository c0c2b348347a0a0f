/*
 * A callback that receives each ElmResponse.
 */
package eg.elm.conn;

import eg.elm.ElmResponse;

public interface ReceptionListener {

	public void responseReceived(ElmResponse response);
	
}
