/*
 * Returns a Long for non-negative numeric strings whose exact integer value lies below 2^53 + 1;
 * any other input comes back as the original string.
 */
package app.core;

import java.math.BigDecimal;

public final class NumericParser {
    public static final RegexPattern NUMBER_PATTERN;
    static {
        NUMBER_PATTERN = new RegexPattern("^\\d+(\\.\\d+)?([eE][+-]?\\d+)?$");
    }

    public static Object parseNumber(String str) {
        Checks.checkNotNullParameter(str, "raw");
        if (NUMBER_PATTERN.matches(str)) {
            try {
                // longValueExact throws ArithmeticException for a nonzero fraction or an
                // out-of-range value, so "1.5e1" gives 15L while "1.5" stays a string.
                long asLong = new BigDecimal(str).longValueExact();
                // Only integers that a double can hold exactly
                if (!(0L <= asLong && asLong < 9007199254740993L)) return str;
                return asLong;
            } catch (ArithmeticException unused) {
            } catch (NumberFormatException unused2) {
            }
        } 
        return str;
    }
}
