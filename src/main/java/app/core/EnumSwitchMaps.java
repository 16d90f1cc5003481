/*
 * Builds two int lookup tables sized from DataClassHash.enumValues(5) and enumValues(7). Slots 1
 * to 4 and 1 to 6 each hold their own index, and slot 0 stays 0.
 */
package app.core;

public final class EnumSwitchMaps {
    public static final int[] fiveValueMapping = new int[DataClassHash.enumValues(5).length];
    public static final int[] sevenValueMapping;

    static {
        // Each store sits in its own try, so a NoSuchFieldError skips only that slot. An index
        // past the array's length raises ArrayIndexOutOfBoundsException, which these catches do
        // not handle.
        try {
            fiveValueMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        sevenValueMapping = new int[DataClassHash.enumValues(7).length];
        try {
            sevenValueMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMapping[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMapping[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
