/*
 * Splits a trouble-code payload into four-character codes and marks the response complete when the
 * number received equals the count read from the header; the header is read only for CAN replies,
 * so other successful replies are complete by definition.
 */
package eg.elm.obd;

import eg.elm.ElmRequestObd;
import eg.elm.ElmResponse;
import eg.elm.ElmResponseObd;

import java.util.ArrayList;
import java.util.List;

public class ElmResponseTC extends ElmResponseObd{
	private boolean canResponse;
	private int completeTCCount = 0;
	private int receivedTCCount = 0;
	private List<String> troubleCodeList = new ArrayList<>();

	public ElmResponseTC(ElmRequestObd elmRequest, ElmResponse.ElmErrorMessage errorMessage,
			boolean canResponse, String responseString) {
		super(elmRequest, errorMessage, responseString);
		this.canResponse = canResponse;
		if (errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR && responseString.length() != 0) {
			// For the CAN reply "430201330143" the header holds count "02" and codes 0133 and 0143
			// follow, so both counts are 2; i < length - 3 keeps a full code in reach.
			for (int i = canResponse ? 4 : 0; i < responseString.length() - 3;) {
				String s = responseString.substring(i, i += 4);
				if (s.equals("0000"))
					break;
				troubleCodeList.add(s);
				receivedTCCount++;
			}
			// the reply to clearing codes ("44") has no count
			completeTCCount = canResponse && responseString.length() >= 4 ? 
					Integer.parseInt(responseString.substring(2, 4), 16) : 
					receivedTCCount;
			responseComplete = receivedTCCount == completeTCCount;
		} else responseComplete = false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (String s:troubleCodeList)
			sb.append("[").append(s).append("]");
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * Returns the list itself, so a caller's changes show in this response.
	 */
	public List<String> getTroubleCodeList() {
		return troubleCodeList;
	}

	public boolean isCanResponse() {
		return canResponse;
	}

	public int getCompleteTCCount() {
		return completeTCCount;
	}

	public int getReceivedTCCount() {
		return receivedTCCount;
	}
}
