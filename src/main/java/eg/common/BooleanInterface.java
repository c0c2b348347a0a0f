/*
 * Callback that takes any object and answers true or false.
 */
package eg.common;

public interface BooleanInterface
{
  boolean booleanMethod( Object pInput );
}
