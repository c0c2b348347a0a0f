/*
 * Describes measurement units, each with a symbol, a description and a DecimalFormat pattern from
 * which decimalPlaces is derived. Through the Parser methods, a constant formats numeric readings
 * with its pattern, returns itself as its unit and gives its description as the name. Each
 * constant can also carry an eg.misc Units value, set at run time through setEgmiscUnits.
 */
package eg.elm.utils;

import eg.misc.Units;

import java.text.DecimalFormat;

public enum Unit implements Parser
{

    PERCENT("%", "Percent", "0.0"),
    PERCENT_SIG("%", "Percent", "0.0"),
    CELCIUS_DEG("°C", "Temperature", "#"),
    DEGREES("°", "Angle", "0.000"),
    PASCAL("Pa", "Pressure", "0.00"),
    KILOPASCAL("kPa", "Pressure", "0.00"),
    /**
     * Constants given no pattern use "#", so they print rounded whole numbers and report zero
     * decimal places.
     */
    RPM("rpm", "Revolutions"),
    KM_PER_HOUR("km/h", "Speed"),
    DEG_BEF_TDC("° bef TDP", "Degrees before TDP", "0.0"),
    GRAMS_PER_SEC("g/s", "air flow rate", "0.00"),
    VOLT("V", "Voltage", "0.000"),
    MILIAMPERE("mA", "Current", "0.000"),
    SECOND("s", "Time", "#"),
    MINUTE("min", "Time", "0.000"),
    KILOMETER("km", "Distance", "#"),
    /**
     * COUNT uses the no-argument constructor, so its name and description are null and it prints
     * whole numbers; RATIO has an empty symbol.
     */
    RATIO("", "Fuel-Air Equivalence ratio", "0.00"), COUNT(), NEWTONMETER("Nm", "Torque", "0.000"),
    LITER_PER_HOUR("L/h", "", "0.00"),
    BIT_ENCODED()
    {

    },
    NONE;
    public final int decimalPlaces;
    private static final String pattern0 = "#";
    private static final String pattern1 = "0.0";
    private static final String pattern2 = "0.00";
    private static final String pattern3 = "0.000";
    private Enum encodedValue;
    private DecimalFormat decimalFormat;
    private final String unitName;
    private final String unitDescription;
    /**
     * Enum constants are single shared instances, so a value set here is seen by every user of
     * that constant.
     */
    private Units egmiscUnit = null;

    Unit()
    {
        this.unitName = null;
        this.unitDescription = null;
        decimalFormat = new DecimalFormat(pattern0);
        decimalPlaces = 0;
    }

    Unit(String s)
    {
        this.unitName = s;
        this.unitDescription = null;
        decimalFormat = new DecimalFormat(pattern0);
        decimalPlaces = 0;
    }

    Unit(String unitName, String unitDescription)
    {
        this.unitName = unitName;
        this.unitDescription = unitDescription;
        decimalFormat = new DecimalFormat(pattern0);
        decimalPlaces = 0;
    }

    Unit(String unitName, String unitDescription, String pattern)
    {
        this.unitName = unitName;
        this.unitDescription = unitDescription;
        decimalFormat = new DecimalFormat(pattern);
        // Switches on the exact pattern text, so "0.00" gives 2 decimal places. Any other pattern
        // still formats as given but reports 0 decimal places.
        switch (pattern)
        {
            case pattern0:
                decimalPlaces = 0;
                break;
            case pattern1:
                decimalPlaces = 1;
                break;
            case pattern2:
                decimalPlaces = 2;
                break;
            case pattern3:
                decimalPlaces = 3;
                break;
            default:
                decimalPlaces = 0;
        }
    }

    public String getUnitName()
    {
        return unitName;
    }

    public void setEgmiscUnits(Units egmiscUnit)
    {
        this.egmiscUnit = egmiscUnit;
    }

    public Units getEgmiscUnits()
    {
        return egmiscUnit;
    }

    @Override
    public String parseValue(Object o)
    {
        // Input that is not a Number yields "err". For example, VOLT formats 12.5 as "12.500",
        // while CELCIUS_DEG with "#" rounds 21.7 to "22".
        return o instanceof Number ? decimalFormat.format(o) : "err";
    }

    @Override
    public Unit getUnit()
    {
        return this;
    }

    @Override
    public String parseName(int pid)
    {
        // The pid argument is ignored, and every call returns the same description.
        return this.unitDescription;
    }

    @Override
    public byte[] parseComparable(Comparable value)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object parseData(byte[] data)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getByteCount()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
