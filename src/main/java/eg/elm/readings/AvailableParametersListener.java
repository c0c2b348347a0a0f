/*
 * Callback pair told when a data parameter becomes supported or stops being supported.
 */
package eg.elm.readings;

import eg.elm.obd.DataParameter;

public interface AvailableParametersListener {

	void availableParameterArrived(DataParameter dp);
	void availableParameterDeparted(DataParameter dp);
}
