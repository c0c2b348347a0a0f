/*
 * Registers live reading, error-code and spare variables on a VmMemory after a header, all of size
 * 2, and groups some of them into arrays for indexed use. Registration order differs from array
 * order: oxVolt2 and oxCurrent2 are registered after the twelve pending error slots but sit at the
 * end of readings. The #N notes on the fields count bitReadings as #1 and skip the unnamed slot
 * registered right after it.
 */
package eco2.memory;

import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

public class MemObdReadings {

	public VmMemory memory;

	public VmVariable bitReadings;  //#1
	public VmVariable systemStatus; //#2
	public VmVariable load;     //#3
	public VmVariable coolantTemp;   //#4
	public VmVariable stft1;
	public VmVariable ltft1;    //#6
	public VmVariable stft2;
	public VmVariable ltft2;    //#8
	public VmVariable fuelPress;
	public VmVariable map;      //#10
	public VmVariable rpm;
	public VmVariable speed;    //#12
	public VmVariable timAdvance;
	public VmVariable airTemp;  //#14
	public VmVariable maf;
	public VmVariable tps;      //#16
	public VmVariable oxb1s1;
	public VmVariable oxb1s2;   //#18
	public VmVariable oxb2s1;
	public VmVariable oxb2s2;   //#20
	public VmVariable fuelRailPress;
	public VmVariable oxVolt1;  //#22
	public VmVariable oxCurrent1;
	public VmVariable catTempB1S1; //#24
	public VmVariable catTempB1S2;
	public VmVariable catTempB2S1; //#26
	public VmVariable catTempB2S2;    //#27
	/**
	 * readings holds 28 entries: systemStatus through catTempB2S2 (26), then oxVolt2 and
	 * oxCurrent2. bitReadings, afr1 and afr2 are not in it. readings[0] is systemStatus (#2), so
	 * for the first 26 entries readings[i] is the field marked #(i+2).
	 */
	public VmVariable[] readings;

	/**
	 * Both counts are registered before the error slots, and each error array holds twelve entries
	 * no matter what the counts say.
	 */
	public VmVariable pendingCount;
	public VmVariable storedCount;

	public VmVariable pendingErr1;
	public VmVariable pendingErr2;
	public VmVariable pendingErr3;
	public VmVariable pendingErr4;
	public VmVariable pendingErr5;
	public VmVariable pendingErr6;
	public VmVariable pendingErr7;
	public VmVariable pendingErr8;
	public VmVariable pendingErr9;
	public VmVariable pendingErr10;
	public VmVariable pendingErr11;
	public VmVariable pendingErr12;
	/**
	 * Index i holds pendingErr(i+1), so pendingErrors[0] is pendingErr1 and pendingErrors[11] is
	 * pendingErr12.
	 */
	public VmVariable[] pendingErrors;


	public VmVariable oxVolt2;
	public VmVariable oxCurrent2;

	public VmVariable afr1;
	public VmVariable afr2;

	public VmVariable storedErr1;
	public VmVariable storedErr2;
	public VmVariable storedErr3;
	public VmVariable storedErr4;
	public VmVariable storedErr5;
	public VmVariable storedErr6;
	public VmVariable storedErr7;
	public VmVariable storedErr8;
	public VmVariable storedErr9;
	public VmVariable storedErr10;
	public VmVariable storedErr11;
	public VmVariable storedErr12;
	public VmVariable[] storedErrors;

	/**
	 * The four notUsed slots are registered last, right after storedErr12.
	 */
	public VmVariable notUsed3;
	public VmVariable notUsed4;
	public VmVariable notUsed5;
	public VmVariable notUsed6;


	public MemObdReadings(VmMemory pMemory) {
		memory = pMemory;
		memory.addHeader();
		bitReadings = memory.addVariable(2, "bitReadings");
		// This slot has no field; it only occupies the place between bitReadings and systemStatus
		// in the sequence.
		memory.addVariable(2, "notUse"); //space
		systemStatus = memory.addVariable(2, "systemStatus");
		load = memory.addVariable(2, "load");
		coolantTemp = memory.addVariable(2, "coolantTemp");
		stft1 = memory.addVariable(2, "stft1");
		ltft1 = memory.addVariable(2, "ltft1");
		stft2 = memory.addVariable(2, "stft2");
		ltft2 = memory.addVariable(2, "ltft2");
		fuelPress = memory.addVariable(2, "fuelPress");
		map = memory.addVariable(2, "map");
		rpm = memory.addVariable(2, "rpm");
		speed = memory.addVariable(2, "speed");
		timAdvance = memory.addVariable(2, "timAdvance");
		airTemp = memory.addVariable(2, "airTemp");
		maf = memory.addVariable(2, "maf");
		tps = memory.addVariable(2, "tps");
		oxb1s1 = memory.addVariable(2, "oxb1s1");
		oxb1s2 = memory.addVariable(2, "oxb1s2");
		oxb2s1 = memory.addVariable(2, "oxb2s1");
		oxb2s2 = memory.addVariable(2, "oxb2s2");
		fuelRailPress = memory.addVariable(2, "fuelRailPress");
		oxVolt1 = memory.addVariable(2, "oxVolt1");
		oxCurrent1 = memory.addVariable(2, "oxCurrent1");
		catTempB1S1 = memory.addVariable(2, "catTempB1S1");
		catTempB1S2 = memory.addVariable(2, "catTempB1S2");
		catTempB2S1 = memory.addVariable(2, "catTempB2S1");
		catTempB2S2 = memory.addVariable(2, "catTempB2S2");

		pendingCount = memory.addVariable(2, "pendingCount");
		storedCount = memory.addVariable(2, "storedCount");

		pendingErr1 = memory.addVariable(2, "pendingErr1");
		pendingErr2 = memory.addVariable(2, "pendingErr2");
		pendingErr3 = memory.addVariable(2, "pendingErr3");
		pendingErr4 = memory.addVariable(2, "pendingErr4");
		pendingErr5 = memory.addVariable(2, "pendingErr5");
		pendingErr6 = memory.addVariable(2, "pendingErr6");
		pendingErr7 = memory.addVariable(2, "pendingErr7");
		pendingErr8 = memory.addVariable(2, "pendingErr8");
		pendingErr9 = memory.addVariable(2, "pendingErr9");
		pendingErr10 = memory.addVariable(2, "pendingErr10");
		pendingErr11 = memory.addVariable(2, "pendingErr11");
		pendingErr12 = memory.addVariable(2, "pendingErr12");
		// The array is built after all twelve variables are assigned. Building it earlier would
		// copy null references, because an array initializer takes the field values as they are at
		// that moment.
		pendingErrors = new VmVariable[]{pendingErr1, pendingErr2, pendingErr3, pendingErr4, pendingErr5, pendingErr6,
			pendingErr7, pendingErr8, pendingErr9, pendingErr10, pendingErr11, pendingErr12};

		oxVolt2 = memory.addVariable(2, "oxVolt2");
		oxCurrent2 = memory.addVariable(2, "oxCurrent2");

		// readings is built only once oxVolt2 and oxCurrent2 exist, which is why it comes after
		// their registration instead of with the other readings.
		readings = new VmVariable[]{systemStatus, load, coolantTemp, stft1, ltft1, stft2, ltft2, fuelPress, map, rpm, speed, timAdvance, airTemp,
			maf, tps, oxb1s1, oxb1s2, oxb2s1, oxb2s2, fuelRailPress, oxVolt1, oxCurrent1, catTempB1S1, catTempB1S2, catTempB2S1, catTempB2S2,
			oxVolt2, oxCurrent2};

		// afr1 and afr2 sit between oxCurrent2 and storedErr1 in the sequence but stay outside
		// readings.
		afr1 = memory.addVariable(2, "afr1");
		afr2 = memory.addVariable(2, "afr2");

		storedErr1 = memory.addVariable(2, "storedErr1");
		storedErr2 = memory.addVariable(2, "storedErr2");
		storedErr3 = memory.addVariable(2, "storedErr3");
		storedErr4 = memory.addVariable(2, "storedErr4");
		storedErr5 = memory.addVariable(2, "storedErr5");
		storedErr6 = memory.addVariable(2, "storedErr6");
		storedErr7 = memory.addVariable(2, "storedErr7");
		storedErr8 = memory.addVariable(2, "storedErr8");
		storedErr9 = memory.addVariable(2, "storedErr9");
		storedErr10 = memory.addVariable(2, "storedErr10");
		storedErr11 = memory.addVariable(2, "storedErr11");
		storedErr12 = memory.addVariable(2, "storedErr12");
		// storedErrors mirrors pendingErrors: storedErrors[i] is storedErr(i+1).
		storedErrors = new VmVariable[]{storedErr1, storedErr2, storedErr3, storedErr4, storedErr5, storedErr6,
			storedErr7, storedErr8, storedErr9, storedErr10, storedErr11, storedErr12};

		notUsed3 = memory.addVariable(2, "notUsed3");
		notUsed4 = memory.addVariable(2, "notUsed4");
		notUsed5 = memory.addVariable(2, "notUsed5");
		notUsed6 = memory.addVariable(2, "notUsed6");
	}
}
