/*
 * Enumerates fuel system states, each carrying a readable description that toString returns in
 * place of the constant name.
 */
package eg.elm.obd.encoded;

public enum FuelSystemStatus implements EncodedValue {
	/**
	 * Renders as a single dash rather than a sentence.
	 */
	NONE("-"),
	OPEN_LOOP_ENG_TEMP("Open loop due to insufficient engine temperature"),
	CLOSED_LOOP_USING_O2("Closed loop, using oxygen sensor feedback to determine fuel mix"),
	OPEN_LOOP_ENGINE_LOAD("Open loop due to engine load OR fuel cut due to deceleration"),
	OPEN_LOOP_SYSTEM_FAIL("Open loop due to system failure"),
	CLOSED_LOOP_FEEDBACK("Closed loop, using at least one oxygen sensor but there is a fult in the feedback system");
	
	private final String text;
	
	private FuelSystemStatus(String text) {
		this.text = text;
	}
	
	public String toString() {
		return text;
	}
}
