package eg.elm.conn;

import eg.elm.ElmRequest;

public class SerialRequest {

	/**
	 * The ELM request associated with this SerialRequest.
	 */
	private final ElmRequest request;
	/**
	 * The ReceptionListener listening to responses for the ELM request
	 * associated with this SerialRequest.
	 */
	public final ReceptionListener receptionListener;
	/**
	 * The ConnectionStateListener notified of keywords encountered for the ELM request
	 * associated with this SerialRequest.
	 */
	public final ConnectionStateListener keywordListener;
	/**
	 * The response consisting of the last response lines received.
	 */
	public String[] prevRespLines;
	/**
	 * Starts true for every new request and is writable within the package.
	 */
	boolean primaryRequest = true;
	
	/**
	 * Starts at zero and is public, so code outside the class updates it directly.
	 */
	public int resendCount = 0;

	/**
	 * Arguments are stored without null checks. A null request makes toString and getBytes throw.
	 */
	public SerialRequest(ElmRequest request, ReceptionListener receptionListener, ConnectionStateListener keywordListener) {
		this.request = request;
		this.receptionListener = receptionListener;
		this.keywordListener = keywordListener;
	}

	/**
	 * @return the elmRequest
	 */
	public ElmRequest getElmRequest() {
		return request;
	}

	@Override
	public String toString() {
		return request.toString();
	}

	public byte[] getBytes() {
		return request.getBytes();
	}
	
	public int getResendCount() {
		return resendCount;
	}
}
