/*
 * Pins the behaviour of small helpers: layout size constants and the value type ExpandedLayout,
 * per-segment sums, a number parser that returns a long only for exact safe integers, and
 * registrable-domain lookup.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorletec.template.LayoutSizes;
import com.dorletec.template.plugins.SegmentSums;

import org.junit.Test;

/** J25: the small helpers with no caller yet. */
public class HelpersTest {
    @Test
    public void layoutSizes() {
        assertEquals(java.util.Arrays.asList(128, 96, 72), LayoutSizes.imageSizes);
        assertEquals(44.8, LayoutSizes.estimateHeight(2, 16f), 1e-9);
        // The constructor takes the total first, then title lines, body lines and image size, as
        // toString shows; equality and hashCode cover every field, so swapping the line counts
        // makes a different value.
        LayoutSizes.ExpandedLayout a = new LayoutSizes.ExpandedLayout(100.5, 1, 2, 96);
        assertEquals(a, new LayoutSizes.ExpandedLayout(100.5, 1, 2, 96));
        assertEquals(a.hashCode(), new LayoutSizes.ExpandedLayout(100.5, 1, 2, 96).hashCode());
        assertNotEquals(a, new LayoutSizes.ExpandedLayout(100.5, 2, 1, 96));
        assertEquals("Expanded(titleLines=1, bodyLines=2, imageDp=96, totalDp=100.5)", a.toString());
    }

    @Test
    public void segmentSums() {
        assertArrayEquals(new long[]{0, 5, 4}, SegmentSums.sumSegments(new SegmentSums.SegmentData(new long[]{2, 3, 4}, new int[]{1, 1, 0})));
        assertArrayEquals(new long[]{3, 4, 5}, SegmentSums.sumSegments(new SegmentSums.SegmentData(new long[]{1, 2, 4, 5}, new int[]{0, -1, 2, 0})));
        // Empty input still yields a one-element result.
        assertArrayEquals(new long[]{0}, SegmentSums.sumSegments(new SegmentSums.SegmentData(new long[0], new int[0])));
    }

    @Test
    public void numericParserKeepsWhatIsNotAnExactSafeInteger() {
        assertEquals(1000L, NumericParser.parseNumber("1e3"));
        // Exponent and trailing-zero forms that denote whole numbers become longs.
        assertEquals(42L, NumericParser.parseNumber("42.0"));
        assertEquals(9007199254740992L, NumericParser.parseNumber("9007199254740992"));
        // 2^53 is accepted, but 2^53 + 1 cannot be held exactly as a double and stays a string.
        assertEquals("9007199254740993", NumericParser.parseNumber("9007199254740993"));
        assertEquals("1.5", NumericParser.parseNumber("1.5"));
        // Negative integers stay strings, as do fractions and non-numeric text.
        assertEquals("-3", NumericParser.parseNumber("-3"));
        assertEquals("req-7", NumericParser.parseNumber("req-7"));
    }

    @Test
    public void domainUtils() {
        // The host is lower-cased and its trailing dot dropped; multi-label suffixes such as co.uk
        // and github.io count as public, and an IP address comes back unchanged.
        assertEquals("example.com", DomainUtils.getRegistrableDomain("Shop.Example.COM."));
        assertEquals("example.co.uk", DomainUtils.getRegistrableDomain("shop.example.co.uk"));
        assertEquals("user.github.io", DomainUtils.getRegistrableDomain("user.github.io"));
        assertEquals("192.168.1.20", DomainUtils.getRegistrableDomain("192.168.1.20"));
        assertTrue(DomainUtils.isSameRegistrableDomain("a.example.com", "B.Example.com."));
        // Different users under github.io are different registrable domains, and null or blank
        // hosts match nothing.
        assertFalse(DomainUtils.isSameRegistrableDomain("alice.github.io", "bob.github.io"));
        assertFalse(DomainUtils.isSameRegistrableDomain("example.com", null));
        assertFalse(DomainUtils.isSameRegistrableDomain(" ", "example.com"));
    }
}
