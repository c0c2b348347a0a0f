package eco2;

/**
 * Command line switches of the program. A switch is the field name, case ignored,
 * with or without a leading "-" or "--"; timeout and scanTime take a value: -timeout=300.
 * Unknown switches are ignored.
 */
public class Arguments {
	public boolean debugMode = false;
	public boolean normalMode = false;
	public boolean developMode = false;
	public boolean consoleEnabled = false;
	public boolean softEg = false;
	public boolean softSgv = false;
	public boolean softImega = false;
	public boolean softGen1 = false;
	public boolean softPvr = false;
	public boolean softOzgaz = false;
	public boolean softTechland = false;
	public boolean softViKars = false;
	public boolean softYota = false;
	public boolean allIdMode = false;
	public boolean allCompMode = false;
	public boolean jsscMode = false;
	public boolean fastUpdateMode = false;
	public int timeout = 200;	// ms, answer timeout of the ECU protocol
	public int scanTime = 1000;	// ms, from the scan command to reading the scan memory

	public Arguments(String[] pArgs) {
		if (pArgs == null) return;
		for (String arg : pArgs) {
			String name = arg.replaceFirst("^-+", "");
			String value = null;
			int eq = name.indexOf('=');
			if (eq >= 0) {
				value = name.substring(eq + 1);
				name = name.substring(0, eq);
			}
			for (java.lang.reflect.Field field : Arguments.class.getFields()) {
				if (!field.getName().equalsIgnoreCase(name)) continue;
				try {
					if (field.getType() == int.class) {
						if (value != null) field.setInt(this, Integer.parseInt(value.trim()));
					} else {
						field.setBoolean(this, value == null || Boolean.parseBoolean(value) || value.equals("1"));
					}
				} catch (IllegalAccessException | NumberFormatException ex) {
					System.err.println("Wrong argument: " + arg);
				}
			}
		}
	}
}
