/*
 * Callback that takes any object and returns an int result.
 */
package eg.common;

public interface IntegerInterface
{
  int integerMethod( Object pInput );
}
