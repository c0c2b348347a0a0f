/*
 * Passes the arguments to getMainProgram, then calls prepareProgram on the result.
 */
package eco2;

/** Program start. */
public final class Main {

	public static void main(String[] args) {
		MainProgram.getMainProgram(args).prepareProgram();
	}
}
