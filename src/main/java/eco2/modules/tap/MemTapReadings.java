/*
 * Defines the readings memory block on one VmMemory: after the header come status scalars, three
 * per-channel groups and spare var slots, in call order. PanelTapCondition reads bits of state and
 * each channel's state from here. The ChannelReadings groups need memory set first, because they
 * read the outer field.
 */
package eco2.modules.tap;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemTapReadings {

	public VmMemory memory;

	public VmVariable state;
	public VmVariable angle;
	public VmVariable rpm;

	public VmVariable tpsScal;
	public VmVariable tpsOrig;
	public VmVariable map;
	public VmVariable vzas;
	public VmVariable tpsMul;
	public VmVariable scanState;

	public VmVariable debug1;
	public VmVariable debug2;

	public ChannelReadings digital1;
	public ChannelReadings digital2;
	public ChannelReadings analog;

	public VmVariable rpmAccTime;
	public VmVariable var2;
	public VmVariable var3;
	public VmVariable var4;
	public VmVariable var5;
	public VmVariable var6;
	public VmVariable var7;
	public VmVariable var8;
	public VmVariable var9;
	public VmVariable var10;

	/**
	 * Registers a three-entry group per channel: state, an unreferenced notUse slot, then impSek,
	 * each name prefixed, e.g. "analog.impSek".
	 */
	public class ChannelReadings {

		public VmVariable state;
		public VmVariable impSek;

		ChannelReadings(String pChannel) {
			state = memory.addVariable(1, pChannel+".state");
			memory.addVariable(1, pChannel+".notUse");
			impSek = memory.addVariable(2, pChannel+".impSek");
		}
	}

	public MemTapReadings(VmMemory pMemory) {
		memory = pMemory;
		memory.addHeader();

		state = memory.addVariable(2, "state");
		angle = memory.addVariable(2, "angle");
		rpm = memory.addVariable(2, "rpm");
		tpsScal = memory.addVariable(2, "tpsScal");
		tpsOrig = memory.addVariable(2, "tpsOrig");
		map = memory.addVariable(2, "map");
		vzas = memory.addVariable(2, "vzas");
		tpsMul = memory.addVariable(2, "tpsMul");
		scanState = memory.addVariable(2, "scanState");
		debug1 = memory.addVariable(2, "debug1");
		debug2 = memory.addVariable(2, "debug2");
		// The channel groups are built after debug2 and before rpmAccTime, so they sit in the
		// middle of the sequence.
		digital1 = new ChannelReadings("digit1");
		digital2 = new ChannelReadings("digit2");
		analog = new ChannelReadings("analog");
		// The only variable in this block registered through the three-argument overload, with
		// true.
		rpmAccTime = memory.addVariable(2, "rpmAccTime", true);
		var2 = memory.addVariable(2, "var2");
		var3 = memory.addVariable(2, "var3");
		var4 = memory.addVariable(2, "var4");
		var5 = memory.addVariable(2, "var5");
		var6 = memory.addVariable(2, "var6");
		var7 = memory.addVariable(2, "var7");
		var8 = memory.addVariable(2, "var8");
		var9 = memory.addVariable(2, "var9");
		var10 = memory.addVariable(2, "var10");
	}
}
