/*
 * Validates by building the platform's record and throwing the result away; only an exception from
 * build matters to callers.
 */
package app.core;

/**
 * Checks a record against the device's Health Connect rules: the platform record built from it
 * refuses values out of range.
 */
public final class RecordNotifier {
    private RecordNotifier() {
    }

    public static void validate(Record record) {
        // Only LeanBodyMassRecord is handled; any other record throws ClassCastException here.
        LeanBodyMassRecord leanBodyMass = (LeanBodyMassRecord) record;
        android.health.connect.datatypes.LeanBodyMassRecord.Builder builder = new android.health.connect.datatypes.LeanBodyMassRecord.Builder(
                new android.health.connect.datatypes.Metadata.Builder().build(), leanBodyMass.time,
                android.health.connect.datatypes.units.Mass.fromGrams(leanBodyMass.mass.inGrams()));
        // The offset is set only when present, leaving the platform builder's default otherwise.
        if (leanBodyMass.zoneOffset != null) {
            builder.setZoneOffset(leanBodyMass.zoneOffset);
        }
        builder.build();
    }
}
