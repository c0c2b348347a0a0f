/*
 * Describes each ELM AT command as a list of byte sections, the number of arguments that go
 * between those sections, and the parser used to read its reply. ElmRequestAt builds the bytes
 * sent to the adapter by writing "AT", then each section followed by its argument, then the last
 * section, which acts as the terminator. Most constants end with CR LF. For a command with more
 * arguments than inner sections, the extra arguments follow one another with nothing between them.
 */
package eg.elm.at;

import eg.elm.utils.ATParser;
import eg.elm.utils.Parser;

public enum AtCommand {

	/**
	 * Built from raw bytes, so its only section is a lone carriage return. ElmRequestAt writes
	 * that section as the terminator, which makes the bytes "AT" plus CR, with no LF.
	 */
	REPEAT_LAST(new byte[]{13}),
	BAUD_RATE_DIVISOR(1, "BRD"),
	BAUD_RATE_TIMEOUT(1, "BRT"),
	DEFAULTS("D"),
	ECHO_OFF("E0"),
	ECHO_ON("E1"),
	FORGET_EVENTS("FE"),
	IDENTYFY_YOURSELF("I"),
	LINEFEEDS_OFF("L0"),
	LINEFEEDS_ON("L1"),
	RESET_ALL("Z"),
	DEVICE_DESCRIPTION(ATParser.STRING28, "@1"),
	DEVICE_IDENTIFIER(ATParser.STRING12, "@2"),
	/**
	 * One argument sits between "PP" and "OFF". With argument "0A" the bytes are "ATPP0AOFF"
	 * followed by CR LF.
	 */
	PROG_PAR_OFF(1, "PP", "OFF"),
	PROG_PAR_OFF_ALL("PPFFOFF"),
	PROG_PAR_ON(1, "PP", "ON"),
	PROG_PAR_ON_ALL("PPFFON"),
	/**
	 * Two arguments are interleaved with the "PP" and "SV" sections, giving "ATPP" + arg0 + "SV" +
	 * arg1 + CR LF.
	 */
	PROG_PAR_SET_VALUE(2, "PP", "SV"),
	PROG_PAR_SUMRY("PPS"),
	CALIB_VOLTAGE(1, "CV"),
	CALIB_FACTORY("CV0000"),
	READ_VOLTAGE(ATParser.VOLTAGE, "RV"),
	IGN("IGN"),
	ALLOW_LONG("AL"),
	AUTO_RECEIVE("AR"),
	ADAPTIVE_TIMING(1, "AT"),
	BUFFER_DUMP("BD"),
	BYPASS_INIT("BI"),
	DESCRIBE_PROTOCOL(ATParser.STRING32, "DP"),
	DESCRIBE_PROTOCOL_NUMBER(ATParser.OBD, "DPN"),
	HEADERS(1, "H"),
	MONITOR_ALL("MA"),
	MONITOR_RECEIVER(1, "MR"),
	MONITOR_TRANSMITTER(1, "MT"),
	NORMAL_LENGTH("NL"),
	PROTOCOL_CLOSE("PC"),
	RESPONSES(1, "R"),
	RECEIVE_ADDRESS(1, "RA"),
	SPACES(1, "S"),
	SET_HEADER(1, "SH"),
	SET_HEADER_2(1, "SH"),
	SET_PROTOCOL(1, "SP"),
	SET_PROTOCOL_AUTO(1, "SP A"),
	SET_REC_ADDR(1,"SR"),
	STANDARD_SEARCH("SS"),
	SET_TIMEOUT(1, "ST"),
	TESTER_ADDRESS(1, "TA"),
	TRY_PROTOCOL(1, "TP"),
	TRY_PROTOCOL_AUTO(1, "TP A"),
	ISO_FAST_INIT("FI"),
	ISO_BAUD_10("IB 10"),
	ISO_BAUD_48("IB 48"),
	ISO_BAUD_96("IB 96"),
	ISO_INIT_ADDR("IIA"),
	ISO_KEY_WORDS("KW"),
	ISO_KW_CHECK(1, "KW"),
	ISO_SLOW_INIT("SI"),
	ISO_SET_WAKEUP(1, "SW"),
	ISO_WAKEUP_MESS(1, "WM"),
	J1815_IFR(1, "IFR"),
	CAN_EXT_ADDR("CEA"),
	CAN_EXT_ADDR_2(1, "CEA"),
	CAN_AUTO_FORM(1, "CAF"),
	CAN_FILTER(1, "CF"),
	CAN_FLOW_CONTROL(1, "CFC"),
	CAN_MASK(1, "CM"),
	CAN_PRIORITY(1, "CP"),
	CAN_REC_ADDR("CRA"),
	CAN_REC_ADDR_2(1, "CRA"),
	CAN_STATUS("CS"),
	CAN_SILENT_MONITOR(1, "CSM"),
	CAN_DISPLAY(1, "D"),
	FLOW_CONTROL_SET_MODE(1, "FCSM"),
	FLOW_CONTROL_SET_HEADER(1, "FCSH"),
	FLOW_CONTROL_SET_DATA("FCSD"),
	/**
	 * There is only one inner section but two arguments, so the second argument directly follows
	 * the first: "ATPB" + arg0 + arg1 + CR LF.
	 */
	PROTOCOL_B_OPT(2, "PB"),
	RTR("RTR"),
	VARIABLE_DLC(1, "V"),
	MONITOR_DM1("DM1"),
	MONITOR_PGN(2, "MP")
	;

	private final int argCount;
	private final Parser parser;
	/**
	 * The last element is written after all arguments. Every element before it is written ahead of
	 * the argument with the same index.
	 */
	private final byte[][] sections;

	private AtCommand(byte[] sections) {
		this.argCount = 0;
		this.parser = ATParser.DEFAULT;
		this.sections = new byte[][]{sections};
	}

	private AtCommand(String command) {
		this(ATParser.DEFAULT, command);
	}

	private AtCommand(Parser parser, String command) {
		this.argCount = 0;
		this.parser = parser;
		// The command text and CR LF are kept as two sections so that ElmRequestAt treats CR LF as
		// the terminator.
		this.sections = new byte[][]{command.getBytes(), {13,10}};
	}

	private AtCommand(int noOfParams, String... commandSection) {
		this(ATParser.DEFAULT, noOfParams, commandSection);
	}

	private AtCommand(Parser parser, int noOfParams, String... commandSection) {
		this.argCount = noOfParams;
		this.parser = parser;
		sections = new byte[commandSection.length + 1][];
		int i = 0;
		for (; i < commandSection.length; i++) {
			sections[i] = commandSection[i].getBytes();
		}
		// After the loop, i equals commandSection.length, so CR LF fills the one extra slot
		// allocated above.
		sections[i] = new byte[]{13,10};
	}

	/**
	 * Returns the internal array itself, so any change made through it alters the command for
	 * every later request.
	 */
	public byte[][] getCommandSections() {
		return sections;
	}

	public int getArgumentCount() {
		return argCount;
	}

	public Parser getParser() {
		return parser;
	}
}
