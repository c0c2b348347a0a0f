/*
 * Names secondary air states, with toString returning a readable description instead of the
 * constant name.
 */
package eg.elm.obd.encoded;

public enum SecondaryAirStatus implements EncodedValue {
	UPSTREAM("Upstream"),
	DOWNSTREAM("Downstream"),
	FROM_OUTSIDE_ATM("From the outside atmosphere of off"),
	PUMP_COMMANDED("Pump commanded on for diagnostics");
	
	private final String text;
	
	private SecondaryAirStatus(String text) {
		this.text = text;
	}
	
	/**
	 * Returns text such as Upstream for UPSTREAM.
	 */
	public String toString() {
		return text;
	}
}
