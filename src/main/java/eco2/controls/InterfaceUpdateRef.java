package eco2.controls;

/**
 * Class interface who needs an update reference to components
 */
public interface InterfaceUpdateRef{
	/**
	 * Update every reference to elements in class
	 */
	public void updateRef();
}
