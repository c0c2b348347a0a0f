/*
 * Each constant pairs a fixed byte count with the ordered list of value kinds decoded from it, and
 * derives a two-digit uppercase hex code from its position in the declaration. Three constants
 * form AVAILABILITY_PARAMETERS, and the nested READABLE_PARAMETERS holds every other constant with
 * a dense zero-based index. Because the hex code comes from the ordinal, inserting, removing or
 * reordering constants shifts the code of every constant after that point.
 */
package eg.elm.obd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

public enum DataParameter
{
	/**
	 * The ordinal counts from here, so this constant gets code "00", ENGINE_RPM (ordinal 12) gets
	 * "0C", PIDS_SUPPORTED_21_40 (32) gets "20" and EMMISSION_REQ (95) gets "5F".
	 */
	PIDS_SUPPORTED_01_20(4, DataValue.PLAIN_FB),
	MONITOR_STATUS(4, DataValue.MIL, DataValue.DTCS_AVAIL),
	/**
	 * With no value kinds given, the constructor stores a single PLAIN_SB.
	 */
	FREEZE_DTC(2),
	FUEL_SYSTEM_STATUS(2, DataValue.ENCODED_FUEL_SYS_STAT_1, DataValue.ENCODED_FUEL_SYS_STAT_2),
	CALCULATED_ENGINE_LOAD(1, DataValue.PERCENT_SB),
	ENGINE_COOLANT_TEMP(1, DataValue.TEMP_SB),
	STFT_B1(1, DataValue.PERCENT_SB_SIGN),
	LTFT_B1(1, DataValue.PERCENT_SB_SIGN),
	STFT_B2(1, DataValue.PERCENT_SB_SIGN),
	LTFT_B2(1, DataValue.PERCENT_SB_SIGN),
	FUEL_PRESSURE(1, DataValue.PRESS_SB_GAUGE),
	INTAKE_MAN_PRESS(1, DataValue.PRESS_SB),
	ENGINE_RPM(2, DataValue.RPM),
	VEHICLE_SPEED(1, DataValue.SPEED),
	TIMMING_ADVANCE(1, DataValue.TIMMING_ADVANCE),
	INTAKE_AIR_TEMP(1, DataValue.TEMP_SB),
	MAF_AIRFLOW(2, DataValue.AIR_FLOW_TB),
	THROTTLE_POS(1, DataValue.PERCENT_SB),
	SECONDARY_AIR_STATUS(1, DataValue.ENCODED_SECONDARY_AIR_STATUS),
	/**
	 * The byte count and the number of value kinds are independent: one byte here maps to eight
	 * values.
	 */
	O2_SEN_POS_2BANKS(1, DataValue.O2_PRES_B1S1, DataValue.O2_PRES_B1S2, DataValue.O2_PRES_B1S3, DataValue.O2_PRES_B1S4, DataValue.O2_PRES_B2S1, DataValue.O2_PRES_B2S2, DataValue.O2_PRES_B2S3, DataValue.O2_PRES_B2S4),
	O2_SENSOR_1(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_2(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_3(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_4(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_5(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_6(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_7(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	O2_SENSOR_8(2, DataValue.VOLTAGE_SB_O2, DataValue.PERCENT_SB_O2_TRIM),
	OBD_COMPUTER_SPEC(1, DataValue.ENCODED_OBD_STANDARD),
	O2_SEN_POS_4BANKS(1, DataValue.O2_PRES_4B_B1S1, DataValue.O2_PRES_4B_B1S2, DataValue.O2_PRES_4B_B2S1, DataValue.O2_PRES_4B_B2S2, DataValue.O2_PRES_4B_B3S1, DataValue.O2_PRES_4B_B3S2, DataValue.O2_PRES_4B_B4S1, DataValue.O2_PRES_4B_B4S2),
	AUX_INPUT_STAT(1, DataValue.ACTIVE),
	RUNTIME_START(2, DataValue.TIME_TB),
	PIDS_SUPPORTED_21_40(4, DataValue.PLAIN_FB),
	MIL_TRAVLD_DIST(2, DataValue.DISTANCE_TB),
	FUEL_RAIL_PRESS(2, DataValue.PRESS_TB_MUL_079),
	FUEL_RAIL_GAUGE_PRESS(2, DataValue.PRESS_TB_MUL_10),
	EXT_O2_SENSOR_1(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_2(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_3(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_4(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_5(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_6(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_7(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EXT_O2_SENSOR_8(4, DataValue.RATIO_TB, DataValue.VOLTAGE_TB_O2),
	EGR(1, DataValue.PERCENT_SB),
	EGR_ERROR(1, DataValue.PERCENT_SB_SIGN),
	EVAPORATION_PURGE(1, DataValue.PERCENT_SB),
	FUEL_LEVEL(1, DataValue.PERCENT_SB),
	WARMUPS_SINCE_CLEARED(1, DataValue.COUNT),
	DISTANCE_SINCE_CLEARED(2, DataValue.DISTANCE_TB),
	EVAPORATION_SYS_VAP_PRESSURE(2, DataValue.PRESS_TB_EVAP),
	ABS_BAR_PRESS(1, DataValue.PLAIN_SB),
	EX2_O2_SENSOR_1(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_2(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_3(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_4(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_5(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_6(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_7(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	EX2_O2_SENSOR_8(4, DataValue.RATIO_TB, DataValue.CURENT_TB_O2),
	CATALYST_TEMP_1(2, DataValue.TEMP_TB_CAT),
	CATALYST_TEMP_2(2, DataValue.TEMP_TB_CAT),
	CATALYST_TEMP_3(2, DataValue.TEMP_TB_CAT),
	CATALYST_TEMP_4(2, DataValue.TEMP_TB_CAT),
	PIDS_SUPPORTED_41_60(4, DataValue.PLAIN_FB),
	MONITOR_STATUS_DRIVE_CYCLE(4),
	CONTRL_MOD_VOLT(2, DataValue.VOLTAGE_TB_CTRL_MOD),
	ABS_LOAD_VAL(2, DataValue.PERCENT_TB),
	FUEL_AIR_EQUIV_RATIO(2, DataValue.RATIO_TB),
	REL_THROTTLE_POS(1, DataValue.PERCENT_SB),
	AMBIENT_AIR_TEMP(1, DataValue.TEMP_SB),
	ABS_THROTTLE_POS_B(1, DataValue.PERCENT_SB),
	ABS_THROTTLE_POS_C(1, DataValue.PERCENT_SB),
	ABS_THROTTLE_POS_D(1, DataValue.PERCENT_SB),
	ABS_THROTTLE_POS_E(1, DataValue.PERCENT_SB),
	ABS_THROTTLE_POS_F(1, DataValue.PERCENT_SB),
	COMM_THROTTLE_ACT(1, DataValue.PERCENT_SB),
	TIME_RUN_MIL(2, DataValue.TIME_TB),
	TIME_TC_CLEARED(2, DataValue.TIME_TB),
	MAX_VALS(4, DataValue.RATIO_SB, DataValue.VOLTAGE_SB_B, DataValue.CURENT_SB_C, DataValue.PRESS_SB_D),
	AIR_FLOW_MAX_VAL(4, DataValue.AIR_FLOW_SB),
	FUEL_TYPE(1, DataValue.ENCODED_FUEL_TYPE),
	ETHANOL_FUEL(1, DataValue.PERCENT_SB),
	ABS_EVAP_VAPOR_PRESS(2, DataValue.PRESS_TB_DIV_200),
	EVAP_VAPOR_PRESS(2, DataValue.PRESS_TB_MIN_32767),
	STSOST_1(2, DataValue.PERCENT_SB_SIGN, DataValue.PERCENT_SB_SIGN_B),
	LTSOST_1(2, DataValue.PERCENT_SB_SIGN, DataValue.PERCENT_SB_SIGN_B),
	STSOST_2(2, DataValue.PERCENT_SB_SIGN, DataValue.PERCENT_SB_SIGN_B),
	LTSOST_2(2, DataValue.PERCENT_SB_SIGN, DataValue.PERCENT_SB_SIGN_B),
	FUEL_RAIL_ABS_PRESS(2, DataValue.PRESS_TB_MUL_10),
	REL_ACC_PEDAL_POS(1, DataValue.PERCENT_SB),
	BATT_PACK_LIFE(1, DataValue.PERCENT_SB),
	OIL_TEMP(1, DataValue.TEMP_SB),
	FUEL_INJ_TIMING(2, DataValue.ANGLE_TB),
	ENGINE_FUEL_RATE(2, DataValue.FUEL_RATE_TB),
	EMMISSION_REQ(1);
	
	public static final EnumSet<DataParameter> AVAILABILITY_PARAMETERS =
			EnumSet.of(
					PIDS_SUPPORTED_01_20,
					PIDS_SUPPORTED_21_40,
					PIDS_SUPPORTED_41_60);
	
	/**
	 * It is built on first use, after the enum constants exist, so the complement below sees the
	 * finished AVAILABILITY_PARAMETERS.
	 */
	public static class READABLE_PARAMETERS
	{
		private static final EnumMap<DataParameter, Integer> paramMap =
				new EnumMap<DataParameter, Integer>(DataParameter.class);
		
		public static final int length;
		
		private static final DataParameter[] values;

		/**
		 * Returns the shared internal array rather than a copy, so a caller that writes into it
		 * changes the result for every other caller.
		 */
		public static DataParameter[] values()
		{
			return values;
		}
		
		/**
		 * Gives a dense position in 0..length-1, e.g. MONITOR_STATUS is 0 and ENGINE_RPM is 11.
		 * For an availability parameter the map holds no entry, and unboxing the null throws
		 * NullPointerException.
		 */
		public static int indexOf(DataParameter dp)
		{
			return paramMap.get(dp);
		}
		
		static
		{
			// Of the 96 constants, 93 remain after removing the three availability parameters.
			EnumSet<DataParameter> set =
					EnumSet.complementOf(AVAILABILITY_PARAMETERS);
			length = set.size();
			values = new DataParameter[length];
			
			int i = 0;
			// EnumSet iterates in ordinal order, so indices follow declaration order with the gaps
			// closed up.
			for(DataParameter dp: set)
			{
				// The map and the array are filled in the same step, which keeps
				// values[indexOf(dp)] == dp for every readable parameter.
				paramMap.put(dp, i);
				values[i] = dp;
				++i;
			}
		}
	}
	
	/**
	 * Set only from the first constructor argument, e.g. 2 for ENGINE_RPM and 4 for the
	 * PIDS_SUPPORTED constants.
	 */
	private final int bytesCount;
	
	/**
	 * It is never empty, because the constructor falls back to PLAIN_SB.
	 */
	private final List<DataValue> values;
	
	private final String hexString;
				
	/**
	 * Builds a new array on each call, so changes made by a caller do not reach the stored list.
	 */
	public DataValue[] getValues() {
		return values.toArray(new DataValue[values.size()]);
	}

	public String getHexString() {
		return hexString;
	}

	public int getBytesCount() {
		return bytesCount;
	}

	/**
	 * Delegates to Enum.toString, so the result is the constant's declared name, such as
	 * ENGINE_RPM.
	 */
	@Override
	public String toString()
	{
		return super.toString();
	}
	
	/**
	 * Returns the position of the first match in this constant's list, or -1 if the value is
	 * absent. For O2_SENSOR_1, VOLTAGE_SB_O2 gives 0 and PERCENT_SB_O2_TRIM gives 1.
	 */
	public int indexOf(DataValue value)
	{
		return this.values.indexOf(value);
	}
		
	private DataParameter(int bytesCount, DataValue ... values) {
		this.bytesCount = bytesCount;
		this.values = new ArrayList<DataValue>();
		// The default means a constant declared with only a byte count still decodes as one plain
		// value at index 0.
		if (values.length == 0) this.values.add(DataValue.PLAIN_SB);
		else this.values.addAll(Arrays.asList(values));
		// format to hex
		hexString = String.format("%02X", this.ordinal());
	}
}
