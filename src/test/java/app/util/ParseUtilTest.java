/*
 * Checks ParseUtil's parsers, which turn text into numbers or booleans and fall back to a default
 * or zero on empty, null or malformed input instead of throwing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilTest {

    @Test
    public void parsesGoodInput() {
        assertEquals(42, ParseUtil.parseIntOr("42", 7));
        assertEquals(9000000000L, ParseUtil.parseLongOr("9000000000", 7L));
        // 15360.5 is exact in binary floating point, so a zero delta is safe here.
        assertEquals(15360.5f, ParseUtil.parseFloat("15360.5"), 0f);
        assertEquals(2.25d, ParseUtil.parseDoubleOr("2.25", 0d), 0d);
        assertTrue(ParseUtil.parseBoolean("true"));
    }

    @Test
    public void emptyOrBadInputGivesTheDefault() {
        assertEquals(7, ParseUtil.parseIntOr("", 7));
        // A number followed by other characters is rejected as a whole, not parsed up to the
        // letter.
        assertEquals(7, ParseUtil.parseIntOr("4x", 7));
        assertEquals(0, ParseUtil.parseInt(null));
        // A decimal string does not parse as a long; it gets the default instead of being
        // truncated to 1.
        assertEquals(7L, ParseUtil.parseLongOr("1.5", 7L));
        assertEquals(0f, ParseUtil.parseFloat("size"), 0f);
        assertEquals(1.5d, ParseUtil.parseDoubleOr("", 1.5d), 0d);
        assertTrue(ParseUtil.parseBooleanOr(null, true));
        // Null takes the default, but "yes" gives false rather than the default true.
        assertFalse(ParseUtil.parseBooleanOr("yes", true));
    }
}
