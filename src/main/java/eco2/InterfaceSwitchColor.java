/*
 * Contract taking a switch colour as a packed RGB int and a switch type.
 */
package eco2;

public interface InterfaceSwitchColor {
	void setSwitchColor(int rgb);
	void setSwitchType(int type);
}
