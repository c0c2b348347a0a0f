/*
 * Extracts a PID reply's data bytes: it takes the last line containing the request's response
 * prefix, finds that four-character prefix, cuts the prefix plus two hex digits per PID byte, and
 * parses the digits after the prefix into data. noDataFlag is set when no line matches, the prefix
 * is not found, the cut runs past the line end or a digit pair is not hex.
 */
package eg.elm.obd;

import eg.elm.ElmResponse;
import eg.elm.ElmResponseObd;

import java.util.logging.Level;

public class ElmResponsePid extends ElmResponseObd{
	public final boolean noDataFlag;

	public ElmResponsePid(ElmRequestPid dataRequest, ElmResponse.ElmErrorMessage errorMessage, String[] response) {
		super(dataRequest, errorMessage, response);
		// This all-zero array of the PID's length stays in place whenever no usable line is found.
		this.data = new byte[dataRequest.pid.getBytesCount()];
		boolean noData = false;
		String line = null;
		for (String s : response)
			if (s.contains(getElmRequest().getResponsePrefix()))
				line = s;
		if (line == null) {
			noDataFlag = true;
			return;
		}
		int dataLen = dataRequest.pid.getBytesCount() << 1;
		int beginIndx = 0;
		// find the position of the response prefix in the line
		while ((noData = beginIndx+4 < line.length() - dataLen && !dataRequest.getResponsePrefix().equals(
				line.substring(beginIndx, beginIndx + 4)) ))
			beginIndx++;
		noData = !line.startsWith(dataRequest.getResponsePrefix(), beginIndx);
		try {
			line = noData ? null : line.substring(beginIndx, beginIndx + dataLen + 4);
		} catch (IndexOutOfBoundsException ex) {
			logger.severe(ex.getMessage() + " for PID: 0x" + 
					dataRequest.pid.getHexString() + " - " + dataRequest.pid.name());
			line = null;
			noData = true;
		}
		String chunk = "";
		try {
			if (line != null && (line.length()<<1) > dataRequest.pid.getBytesCount()) {
				int size = (line.length() - 4) / 2;
				data = new byte[size];
				for (int i = 0; i < size; i++) {
					// For a two-byte PID with prefix "410C", the line "410C1AF8" yields chunks
					// "1A" and "F8", stored as 26 and -8 because the cast keeps only the low eight
					// bits.
					chunk = line.substring((i << 1)+4, (i << 1) + 6);
					data[i] = (byte) Integer.parseInt(chunk, 16);
				}
			}
		} catch (NumberFormatException ex) {
			logger.log(Level.SEVERE, 
					">>>>Error while parsing response chunk: \"{0}\" of line\"{1}\" to byte for request: \"{2}\"",
					new Object[]{chunk, line, dataRequest.toString()});
			noData = true;
		}
		noDataFlag = noData;
	}

	@Override
	public ElmRequestPid getElmRequest() {
		return (ElmRequestPid) elmRequest;
	}
}
