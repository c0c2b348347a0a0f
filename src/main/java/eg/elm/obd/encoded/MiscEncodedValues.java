/*
 * Short display labels for error, on/off and sensor presence states; toString gives the label,
 * such as ERR for ERROR.
 */
package eg.elm.obd.encoded;

public enum MiscEncodedValues implements EncodedValue {
	ERROR("ERR"),
	ON("ON"),
	OFF("OFF"),
	SENSOR_PRESENT("PRESENT"),
	SENSOR_ABSENT("NO SENSOR");
	
	private final String text;
	
	private MiscEncodedValues(String text) {
		this.text = text;
	}
	
	public String toString() {
		return text;
	}
}
