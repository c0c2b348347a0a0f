/*
 * Defines the settings memory block on one VmMemory: after the header come scalar settings, three
 * tables, then three channel groups. Registration follows the constructor's order, not the field
 * declaration order: mapCorr, tpsCorr and rpmMap are declared early but registered after
 * mesRpmMax. PanelTapCondition reads each channel's onOff and modeOff. PanelTapPreview reads qty,
 * onOff and pulseAngle.
 */
package eco2.modules.tap;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemTapSettings {

	public VmMemory memory;

	public VmVariable structId;
	public VmVariable mapSensorType;
	public VmVariable tpsReleased;
	public VmVariable tpsPressed;
	public VmVariable modeOff;
	public VmVariable tpsDownOff;
	public VmVariable tpsUpOff;
	public VmVariable rpmDownOff;
	public VmVariable rpmUpOff;
	public VmVariable tpsAccForce;
	public VmVariable gasPolarity;
	public VmVariable shiftMode;

	public VmVariable mapCorr;
	public VmVariable tpsCorr;
	public VmVariable rpmMap;

	public VmVariable develop1;
	public VmVariable develop2;

	public VmVariable feature1;
	public VmVariable feature2;
	public VmVariable feature3;
	public VmVariable feature4;
	public VmVariable feature5;
	public VmVariable feature6;
	public VmVariable feature7;
	public VmVariable feature8;
	public VmVariable feature9;
	public VmVariable mesRpmMin;
	public VmVariable mesRpmMax;

	public ChannelSettings digital1;
	public ChannelSettings digital2;
	public ChannelSettings analog;

	/**
	 * Per-channel group built as an inner class, so memory must already be set. Names carry the
	 * channel prefix, e.g. "digit2.qty".
	 */
	public class ChannelSettings {

		public VmVariable onOff;
		public VmVariable qty;
		public VmVariable psc;
		public VmVariable minWidth;
		public VmVariable minAngle;
		public VmVariable pulseAngle;

		ChannelSettings(String pChannel) {
			onOff = memory.addVariable(1, pChannel+".onOff");
			// Kept without a field but still registered, so qty follows it rather than following
			// onOff directly.
			memory.addVariable(1, pChannel+".notUse");
			qty = memory.addVariable(2, pChannel+".qty");
			psc = memory.addVariable(2, pChannel+".psc");
			minWidth = memory.addVariable(2, pChannel+".minWidth");
			minAngle = memory.addVariable(2, pChannel+".minAngle");
			// The largest entry of the group: 250*2 evaluates to 500 as the first argument.
			// PanelTapPreview passes its data to the diagram views.
			pulseAngle = memory.addVariable(250*2, pChannel+".pulseAngle");
		}
	}

	public MemTapSettings(VmMemory pMemory) {
		memory = pMemory;
		memory.addHeader();

		structId = memory.addVariable(2, "structId");
		mapSensorType = memory.addVariable(2, "mapSensorType");
		tpsReleased = memory.addVariable(2, "tpsReleased");
		tpsPressed = memory.addVariable(2, "tpsPressed");
		modeOff = memory.addVariable(2, "modeOff");
		tpsDownOff = memory.addVariable(2, "tpsDownOff");
		tpsUpOff = memory.addVariable(2, "tpsUpOff");
		rpmDownOff = memory.addVariable(2, "rpmDownOff");
		rpmUpOff = memory.addVariable(2, "rpmUpOff");
		tpsAccForce = memory.addVariable(2, "tpsAccForce");
		gasPolarity = memory.addVariable(2, "gasPolarity");
		shiftMode = memory.addVariable(2, "shiftMode");
		develop1 = memory.addVariable(2, "develop1");
		develop2 = memory.addVariable(2, "develop2");
		// feature1 to feature9, mesRpmMin and mesRpmMax are the only entries here registered with
		// the true flag.
		feature1 = memory.addVariable(2, "feature1", true);
		feature2 = memory.addVariable(2, "feature2", true);
		feature3 = memory.addVariable(2, "feature3", true);
		feature4 = memory.addVariable(2, "feature4", true);
		feature5 = memory.addVariable(2, "feature5", true);
		feature6 = memory.addVariable(2, "feature6", true);
		feature7 = memory.addVariable(2, "feature7", true);
		feature8 = memory.addVariable(2, "feature8", true);
		feature9 = memory.addVariable(2, "feature9", true);
		mesRpmMin = memory.addVariable(2, "mesRpmMin", true);
		mesRpmMax = memory.addVariable(2, "mesRpmMax", true);

		// Each of the three tables passes 61*2 = 122 as the first argument.
		mapCorr = memory.addVariable(61*2, "mapCorr");
		tpsCorr = memory.addVariable(61*2, "tpsCorr");
		rpmMap = memory.addVariable(61*2, "rpmMap");
		// The channel groups come last, after the tables.
		digital1 = new ChannelSettings("digit1");
		digital2 = new ChannelSettings("digit2");
		analog = new ChannelSettings("analog");
	}
}
