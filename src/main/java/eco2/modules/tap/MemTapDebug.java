/*
 * Defines the debug memory block by registering named variables on one VmMemory, after its header:
 * seven scalar values, three channel groups, then recPulses. The memory receives them in the order
 * the addVariable calls run, so moving a line changes that sequence.
 */
package eco2.modules.tap;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemTapDebug {

	public VmMemory memory;

	public VmVariable temp;
	public VmVariable eepError;
	public VmVariable incNr;
	public VmVariable cpuVdd;
	public VmVariable tpsDirect;
	public VmVariable mapDirect;
	public VmVariable cpuUsage;
	public ChannelDebug digital1;
	public ChannelDebug digital2;
	public ChannelDebug analog;
	public VmVariable recPulses;

	/**
	 * Inner class, so it reads the outer memory field and must be built only after memory is
	 * assigned. Names get the channel prefix, e.g. "digit1.state".
	 */
	public class ChannelDebug {

		public VmVariable state;
		public VmVariable impSek;
		public VmVariable matchErr;
		public VmVariable errAngle;
		public VmVariable vpp;
		public VmVariable noise;
		public VmVariable desync;

		ChannelDebug(String pChannel) {
			state = memory.addVariable(1, pChannel+".state");
			// Registered without a kept reference, yet it still holds its place between state and
			// impSek.
			memory.addVariable(1, pChannel+".notUse");
			impSek = memory.addVariable(2, pChannel+".impSek");
			matchErr = memory.addVariable(2, pChannel+".matchErr");
			errAngle = memory.addVariable(2, pChannel+".errAngle");
			vpp = memory.addVariable(2, pChannel+".vpp");
			noise = memory.addVariable(2, pChannel+".noise");
			desync = memory.addVariable(2, pChannel+".desync");
		}
	}

	public MemTapDebug(VmMemory pMemory) {
		memory = pMemory;
		memory.addHeader();

		temp = memory.addVariable(2, "temp");
		eepError = memory.addVariable(2, "eepError");
		incNr = memory.addVariable(4, "incNr");
		cpuVdd = memory.addVariable(2, "cpuVdd");
		tpsDirect = memory.addVariable(2, "tpsDirect");
		mapDirect = memory.addVariable(2, "mapDirect");
		cpuUsage = memory.addVariable(2, "cpuUsage");
		digital1 = new ChannelDebug("digit1");
		digital2 = new ChannelDebug("digit2");
		analog = new ChannelDebug("analog");
		recPulses = memory.addVariable(4096, "recPulses");
	}
}
