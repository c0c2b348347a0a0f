package eg.elm.obd;

/**
 * OBD protocols known to the ELM327 interface. The id of a protocol is its
 * ordinal, also available as a hex string.
 */
public enum ObdProtocol {
	AUTO("Automatic"),
	SAE_J1850_PWM("SAE J1850 PWM"),
	SAE_J1850_VPW("SAE J1850 VPW"),
	ISO_9141_2("ISO 9141-2"),
	ISO_14230_4_KWP("ISO 14230-4 (KWP 5BAUD)"),
	ISO_14230_4_KWP_FAST("ISO 14230-4 (KWP FAST)"),
	ISO_15765_4_CAN_11_500("ISO 15765-4 (CAN 11/500)"),
	ISO_15765_4_CAN_29_500("ISO 15765-4 (CAN 29/500)"),
	ISO_15765_4_CAN_11_250("ISO 15765-4 (CAN 11/250)"),
	ISO_15765_4_CAN_29_250("ISO 15765-4 (CAN 29/250)"),
	SAE_J1939_CAN("SAE J1939 (CAN 29/250) "),
	USER1_CAN("USER1 CAN (11/125)"),
	uSER2_CAN("USER2 CAN (11/50)");

	private final int id;
	private final String description;
	private final String hexId;

	ObdProtocol(String description) {
		// The id is the declaration position, so reordering or inserting constants changes every
		// later id.
		this.id = ordinal();
		this.description = description;
		// "%2X" pads with a space, not a zero, e.g. id 5 gives " 5" and id 12 gives " C".
		this.hexId = String.format("%2X", id);
	}

	public int getId() {
		return id;
	}

	public String getHexString() {
		return hexId;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
