/*
 * Single-method contract handing a MainProgram to the implementing object.
 */
package eco2;

public interface InterfaceBind {
	void bind(MainProgram mp);
}
