/*
 * A callback for keywords found in adapter output, together with enums for the link state, the OBD
 * state, and the keyword texts.
 */
package eg.elm.conn;

public interface ConnectionStateListener {
	
	void keywordEncountered(Keyword keyword);
	
	public enum ConnectionState {
		DISCONNECTED, CONNECTED, COMMUNICATING;
	}
	public enum ObdState {
		DISCONNECTED, SEARCHING, INITIALIZING, CONNECTED;
	}

	public static enum Keyword {
		BUS_INIT("BUS INIT"),
		BUS_INIT_OK("BUS INIT: ...OK"),
		SEARCHING("SEARCHING..."),
		ELM_ID("ELM327");
		
		private final String text;
		
		/**
		 * Stores the literal text of the keyword, which getText returns.
		 */
		private Keyword(String keywordString) {
			this.text = keywordString;
		}
		
		public String getText() {
			return text;
		}
	}
}
