/*
 * Builds pressure and temperature Units over a ConfigSettings whose preferences file does not
 * exist. It checks which unit is chosen and how values are converted by scale and offset.
 */
package eg.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Display units chosen in the preferences (pressure saved as index 1 = bar). */
class UnitsTest {

    @Test
    void convertsWithTheChosenUnit() {
        Units u = new Units(new ConfigSettings("testlang/config", "/nonexistent/prefs.cfg"), "unitsPressure");
        u.addUnit("kPa", 1.0f, 0.0f, 0);
        u.addUnit("bar", 0.01f, 0.0f, 2);
        u.addUnit("psi", 0.145037f, 0.0f, 1);
        assertEquals("bar", u.getUnit().name);
        // 125 × 0.01 = 1.25, with no offset.
        assertEquals(1.25f, u.recalcValue(125f), 1e-6);
        assertEquals(1.0f, u.getUnit().scaleInt, 1e-6);   // 0.01 * 10^2 for integer values with 2 decimals
        // For temperature the chosen unit must be F, since the assertion below expects the
        // Fahrenheit result.
        Units t = new Units(new ConfigSettings("testlang/config", "/nonexistent/prefs.cfg"), "unitsTemperature");
        t.addUnit("C", 1.0f, 0.0f, 0);
        t.addUnit("F", 1.8f, 32.0f, 0);
        // 100 × 1.8 + 32 = 212.
        assertEquals(212f, t.recalcValue(100f), 1e-4);
    }
}
