/*
 * Builds the stored, pending and clear trouble-code requests as shared instances and turns the
 * adapter's reply lines into one ElmResponseTC. Each getter creates its instance on first call,
 * binds it to a DiagnosticService mode and a reading object from the OBD memory, and returns the
 * same one afterwards. createObdResponse either reassembles frames by their frame-type digits or
 * strips each line's ends, and passes only a successful, non-empty reply to the reading object.
 */
package eg.elm.obd;

import eg.elm.ElmCommunicator;
import eg.elm.ElmRequestObd;
import eg.elm.ElmResponse;
import eg.elm.memory.ElmObdMemory;

import java.util.HashMap;
import java.util.Map;

public class ElmRequestTC extends ElmRequestObd<ElmResponseTC> {
	private static ElmRequestTC codesRequest = null;
	private static ElmRequestTC codesRequestPending = null;
	private static ElmRequestTC erraseTCRequest = null;
	private final ElmReadingTC elmReadingTC;
	private static final ElmObdMemory OBD_MEMORY;

	static {
		ElmCommunicator.getElmCommunicator();
		OBD_MEMORY = ElmCommunicator.getObdMemory();
	}

	private ElmRequestTC(DiagnosticService mode, ElmReadingTC elmReadingTC) {
		super(mode);
		this.elmReadingTC = elmReadingTC;
	}

	public static ElmRequestTC getStoredTroubleCodesRequest() {
		if (codesRequest == null)
			codesRequest = new ElmRequestTC(DiagnosticService.SHOW_TROUBLE_CODES,
					OBD_MEMORY.storedTCs);
		return codesRequest;
	}

	public static ElmRequestTC getPendigTroubleCodesRequest() {
		if (codesRequestPending == null)
			codesRequestPending = new ElmRequestTC(DiagnosticService.SHOW_PENDING,
					OBD_MEMORY.pendingTCs);
		return codesRequestPending;
	}

	public static ElmRequestTC getResetTroubleCodesRequest() {
		if (erraseTCRequest == null)
			erraseTCRequest = new ElmRequestTC(DiagnosticService.CLEAR_TROUBLE_CODES,
					OBD_MEMORY.clearTCs);
		return erraseTCRequest;
	}

	@Override
	public ElmResponseTC createObdResponse(ElmResponse.ElmErrorMessage errorMessage,
			String[] responseString) {
		ElmResponseTC responsetc;
		if (errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR && responseString.length != 0) {
			StringBuilder sb = new StringBuilder();
			int expectedCount = 0;
			int bytesCount = 0;
			String result;
			// A value other than -1 means each line carries two digits at INDEX_ECUID_END: the
			// first is the frame type, the second a length or a sequence number.
			if (INDEX_PCI_END != -1) {
				Map<Integer, String> frameMap = new HashMap<>();
				for (String s : responseString) {
					String line = s.substring(INDEX_PCI_END, s.length());
					int pciFirstDigit = Character.getNumericValue(s
							.charAt(INDEX_ECUID_END));
					int pciSeconDigit = Character.getNumericValue(s
							.charAt(INDEX_ECUID_END + 1));
					if (pciFirstDigit == 0) {
						// single frame: response completed
						sb.append(line);
						// One hex digit caps a single frame at 15 bytes; a digit 6 keeps at most
						// 12 hex digits after the trim below.
						expectedCount = pciSeconDigit;
						break;
					} else if (pciFirstDigit == 1) {
						// first frame
						expectedCount = Integer.parseInt(
								line.substring(0, 2), 16);
						frameMap.put(0, line.substring(2, line.length()));
					} else if (pciFirstDigit == 2) {
						// consecutive frames
						try {
							frameMap.put(pciSeconDigit, line);
						} catch (Exception e) {
							System.out.println(e.toString());
						}
					}
				}
				String frame;
				// Frames are joined from key 0 upward and joining stops at the first missing
				// number, so a lost frame drops it and all later ones.
				for (int i = 0; (frame = frameMap.get(i)) != null; i++) {
					sb.append(frame);
				}
				result = sb.toString();
				bytesCount = result.length() / 2;
				// Trailing padding is cut to the announced length: with expectedCount 10 and 24
				// hex digits (12 bytes), only the first 20 digits are kept.
				if (bytesCount > expectedCount) {
					result = result.substring(0, expectedCount * 2);
					bytesCount = result.length() / 2;
				}
				if (bytesCount != expectedCount)
					logger.warning("[" + result
							+ "] bytes count=" + bytesCount
							+ " while expected: " + expectedCount);
				else
					logger.info("[" + result + "] bytes count: "
							+ bytesCount);
			} else {
				// Without frame fields, each line drops everything before INDEX_ECUID_END + 2 and
				// its last two characters.
				for (String s : responseString)
					sb.append(s.substring(INDEX_ECUID_END + 2,
							s.length() - 2));
				result = sb.toString();
			}
			responsetc = new ElmResponseTC(this, errorMessage,
					INDEX_PCI_END != -1, result);
			elmReadingTC.fireNewResponseReceived(responsetc);
		} else
			responsetc = new ElmResponseTC(this, errorMessage,
					INDEX_PCI_END != -1, "");
		return responsetc;
	}
}
