/*
 * Contract holding a single integer value, settable and readable.
 */
package eco2;

public interface InterfaceValue {
	void setValue(int value);
	int getValue();
}
