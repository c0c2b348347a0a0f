/*
 * Builds the AT command bytes for an AtCommand and its arguments. Requests with no arguments are
 * cached in a static EnumMap, and later calls return the same instance. Each reply is wrapped in
 * an ElmResponseAt and passed on to the attached reading, if there is one.
 */
package eg.elm.at;

import eg.elm.ElmLogger;
import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.ElmUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ElmRequestAt extends ElmRequest<ElmResponseAt> {

	private static final Logger logger = ElmLogger.getLogger();
	/**
	 * Holds only requests built with zero arguments, and is shared by every caller.
	 */
	private static final Map<AtCommand, ElmRequestAt> atRequests = new EnumMap<>(AtCommand.class);
	private static final byte[] prefix = "AT".getBytes();
	
	private final AtCommand command;
	private final String[] args;

	private ElmRequestAt(byte[] requestString, ElmAtReading reading, AtCommand command, String ... args) {
		super(requestString, reading);
		this.command = command;
		this.args = args;
	}

	static ElmRequestAt initializeRequest(ElmAtReading reading, AtCommand command) {
		return getAtRequest(reading, command);
	}

	/**
	 * Builds or fetches a request with no reading attached, so its replies are not forwarded
	 * anywhere.
	 */
	public static ElmRequestAt getAtRequest(AtCommand command, String ... args) {
		return getAtRequest(null, command, args);
	}

	private static ElmRequestAt getAtRequest(ElmAtReading atReading, AtCommand command, String ... args) {
		// A cache hit is returned before the argument count is checked, along with whatever
		// reading it was first built for.
		ElmRequestAt request = atRequests.get(command);
		if (request == null) {
			if (args.length != command.getArgumentCount()) {
				logger.log(Level.SEVERE, "Incorrect number of arguments {0}", command.toString());
				// Callers get null when the argument count does not match.
				return null;
			}
			byte[][] sections = command.getCommandSections();
			// Total size is "AT" plus every section plus the length of each argument.
			int len = prefix.length;
			for (byte[] section : sections) {
				len += section.length;
			}
			for (String arg : args) {
				len += arg.length();
			}
			byte[] completeCommand = new byte[len];
			int pos = prefix.length;
			System.arraycopy(prefix, 0, completeCommand, 0, prefix.length);
			// interleave command sections and arguments; the last section is the line terminator
			boolean inSection = false;
			// Walks the inner sections and the arguments in step. For PROG_PAR_OFF with "0A": at
			// i=0 it writes "PP" and then "0A"; at i=1 it writes "OFF"; at i=2 both checks fail
			// and the loop stops.
			for(int i = 0; (inSection = i < sections.length - 1) || i < args.length; i++) {
				if (inSection) {
					System.arraycopy(sections[i], 0, completeCommand, pos, sections[i].length);
					pos += sections[i].length;
				}
				if (i < args.length) {
					System.arraycopy(args[i].getBytes(), 0, completeCommand, pos, args[i].length());
					pos += args[i].length();
				}
			}
			byte[] lastMember = sections[sections.length-1];
			// The terminator section is written last, after all arguments.
			System.arraycopy(lastMember, 0, completeCommand, pos, lastMember.length);
			request = new ElmRequestAt(completeCommand, atReading, command, args);
			// Requests with arguments are not cached, because their bytes depend on the values
			// passed.
			if (args.length == 0) {
				atRequests.put(command, request);
			}
			return request;
		}
		else {
			return request;
		}
	}

	public AtCommand getCommand() {
		return command;
	}

	@Override
	public ElmResponseAt createResponse(ElmResponse.ElmErrorMessage errorMessage, String[] response) {
		ElmResponseAt aTResponse = new ElmResponseAt(this, errorMessage, response);
		if (elmReading != null) {
			elmReading.fireNewResponseReceived(aTResponse);
		}
		return aTResponse;
	}

	@Override
	public String toString() {
		return ElmUtils.formatBytes(request);
	}
}
