/*
 * Lists the supported serial rates, each paired with a two-hex-digit divisor string for the
 * adapter's baud-rate programmable parameter.
 */
package eg.elm.conn;

public enum BaudRate {
	_19200(19200, "D0"),
	_38400(38400, "68"),
	_57600(57600, "45"),
	_115200(115200, "23"),
	_230400(230400, "11"),
	_500000(500000, "08"),
	;

	private final int rate;
	// hex divisor value for the baud rate programmable parameter
	private final String ppHexString;

	private BaudRate(int rate, String ppHexString) {
		this.rate = rate;
		this.ppHexString = ppHexString;
	}

	public int getRate() {
		return rate;
	}

	public String getPpHexString() {
		return ppHexString;
	}

	/**
	 * Prints the numeric rate, for example "38400" rather than the constant name "_38400".
	 */
	@Override
	public String toString() {
		return Integer.toString(rate);
	}
}
