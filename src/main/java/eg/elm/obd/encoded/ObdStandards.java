/*
 * Lists the OBD standards a vehicle can report, each with display text returned by toString.
 * Numbering starts at _1, so a constant's ordinal is one less than its number: _1 has ordinal 0
 * and _33 has ordinal 32.
 */
package eg.elm.obd.encoded;

/**
 * The vehicle OBD Standard.
 *
 */
public enum ObdStandards implements EncodedValue {
	_1("OBD-II as defined by the CARB"),
	_2("OBD as defined by the EPA"),
	_3("OBD and OBD-II"),
	_4("OBD-I"),
	_5("Not OBD compliant"),
	_6("EOBD (Europe)"),
	_7("EOBD and OBD-II"),
	_8("EOBD and OBD"),
	_9("EOBD, OBD and OBD II"),
	_10("JOBD (Japan)"),
	_11("JOBD and OBD II"),
	_12("JOBD and EOBD"),
	_13("JOBD, EOBD, and OBD II"),
	_14("Reserved"),
	_15("Reserved"),
	_16("Reserved"),
	_17("Engine Manufacturer Diagnostics (EMD)"),
	_18("Engine Manufacturer Diagnostics Enhanced (EMD+)"),
	_19("Heavy Duty On-Board Diagnostics (Child/Partial) (HD OBD-C)"),
	_20("Heavy Duty On-Board Diagnostics (HD OBD)"),
	_21("World Wide Harmonized OBD (WWH OBD)"),
	_22("Reserved"),
	_23("Heavy Duty Euro OBD Stage I without NOx control (HD EOBD-I)"),
	_24("Heavy Duty Euro OBD Stage I with NOx control (HD EOBD-I N)"),
	_25("Heavy Duty Euro OBD Stage II without NOx control (HD EOBD-II)"),
	_26("Heavy Duty Euro OBD Stage II with NOx control (HD EOBD-II N)"),
	_27("Reserved"),
	_28("Brazil OBD Phase 1 (OBDBr-1)"),
	_29("Brazil OBD Phase 2 (OBDBr-2)"),
	_30("Korean OBD (KOBD)"),
	_31("India OBD I (IOBD I)"),
	_32("India OBD II (IOBD II)"),
	_33("Heavy Duty Euro OBD Stage VI (HD EOBD-IV)"),
	/**
	 * One constant stands for the whole span 34 through 250, so it has ordinal 33 and the
	 * following constant has ordinal 34.
	 */
	_34_250("Reserved"),
	/**
	 * Likewise covers 251 through 255 as a single final constant.
	 */
	_251_255("Not available for assignment (SAE J1939 special meaning)");
	
	private final String text;
	
	private ObdStandards(String text) {
		this.text = text;
	}
	
	public String toString() {
		return text;
	}
}
