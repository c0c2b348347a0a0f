/*
 * Binding contract with the same signature as InterfaceBind; DrainSystemDialog implements it.
 */
package eco2;

public interface InterfaceCustomBind {
	void bind(MainProgram mp);
}
