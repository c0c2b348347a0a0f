/*
 * Maps fuel type codes to display text. The number after each underscore equals the constant's
 * ordinal, so _5 has ordinal 5 and prints as LPG.
 */
package eg.elm.obd.encoded;

/**
 * The fuel types.
 *
 */
public enum FuelType implements EncodedValue {
	_0("Not available"),
	_1("Gasoline"),
	_2("Methanol"),
	_3("Diesel"),
	_4("Ethanol"),
	_5("LPG"),
	_6("CNG"),
	_7("Propane"),
	_8("Electric"),
	_9("Bifuel running Gasoline"),
	_10("Vifuel running Methanol"),
	_11("Bifuel running Ethanol"),
	_12("Bifuel running LPG"),
	_13("Bifuel running CNG"),
	_14("Bifuel running Propane"),
	_15("Bifuel running Electricity"),
	_16("Bifuel running electric and combustion engine"),
	_17("Hybrid Gasoline"),
	_18("Hybrid Ethanol"),
	_19("Hybrid Diesel"),
	_20("Hybrid Electric"),
	_21("Hybrid running electric and combustion engine"),
	_22("Hybrid Regenerative"),
	_23("Bifuel running diesel");
	
	private final String text;
	
	private FuelType(String text) {
		this.text = text;
	}
	
	/**
	 * Returns the description, so printing _3 shows Diesel instead of the constant name.
	 */
	public String toString() {
		return text;
	}
}
