/*
 * Marker type with no methods, shared by the enums that hold decoded values.
 */
package eg.elm.obd.encoded;

public interface EncodedValue {

	
}
