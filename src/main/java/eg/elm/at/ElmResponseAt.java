package eg.elm.at;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;

public class ElmResponseAt extends ElmResponse {

	private final String responseString;
	private final String valueString;
	
	public ElmResponseAt(ElmRequest elmRequest, ElmResponse.ElmErrorMessage errorMessage, String ...response) {
		super(elmRequest, errorMessage, response);
		// An empty reply leaves both strings null. Otherwise, both the printed form and the value
		// are the first line.
		this.responseString = response.length > 0 ? response[0] : null;
		this.valueString = response.length > 0 ? response[0] : null;
	}
	
	@Override
	public String toString() {
		return responseString;
	}
	
	public String getValueString() {
		return valueString;
	}
}
