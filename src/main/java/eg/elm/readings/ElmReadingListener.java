/*
 * Callback run after a reading's value is set or reset.
 */
package eg.elm.readings;

public interface ElmReadingListener {

	void valueChanged(ElmReading reading);
}
