/*
 * Immutable body-fat measurement record holding a timestamp, an optional zone offset, a Percent
 * and Metadata, exposed through the Record interface. The constructor stores all four fields and
 * then validates the percentage. equals, hashCode and toString all work over the same four fields.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

import kotlin.jvm.internal.Intrinsics;

public final class BodyFatRecord implements Record {
    /**
     * Upper bound for percentage, built once in the static block before any constructor can run.
     */
    public static final Percent MAX_PERCENTAGE;
    public final Metadata metadata;
    public final Percent percentage;
    public final Instant time;
    public final ZoneOffset zoneOffset;

    static {
        MAX_PERCENTAGE = new Percent(100);
    }

    public BodyFatRecord(Instant time, ZoneOffset zoneOffset, Percent percentage, Metadata metadata) {
        this.time = time;
        this.zoneOffset = zoneOffset;
        this.percentage = percentage;
        this.metadata = metadata;
        // Validation runs after the assignments, so a null percentage fails here with a
        // NullPointerException when value is read. Both checks use percentage.value and
        // MAX_PERCENTAGE.
        VersionUtils.requireNonNegative("percentage", percentage.value);
        VersionUtils.requireNotMore(percentage, MAX_PERCENTAGE, "percentage");
    }

    @Override // app.core.Record
    public final ZoneOffset getZoneOffset() {
        return this.zoneOffset;
    }

    @Override // app.core.Record
    public final Instant getTime() {
        return this.time;
    }

    @Override // app.core.Record
    public final Metadata getMetadata() {
        return this.metadata;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BodyFatRecord)) {
            return false;
        }
        BodyFatRecord bodyFatRecord = (BodyFatRecord) other;
        return Intrinsics.areEqual(this.percentage, bodyFatRecord.percentage) && Intrinsics.areEqual(this.time, bodyFatRecord.time) && Intrinsics.areEqual(this.zoneOffset, bodyFatRecord.zoneOffset) && Intrinsics.areEqual(this.metadata, bodyFatRecord.metadata);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in the order time, percentage, zoneOffset, metadata, and only
        // zoneOffset may be null. With time hashing to 1, the percentage value hashing to 2 and no
        // offset: (1 + 2*31)*31 = 1953, and the result is the metadata hash + 1953*31.
        int result = (this.time.hashCode() + Double.hashCode(this.percentage.value) * 31) * 31;
        ZoneOffset zoneOffset = this.zoneOffset;
        return this.metadata.hashCode() + ((result + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BodyFatRecord(time=");
        sb.append(this.time);
        sb.append(", zoneOffset=");
        sb.append(this.zoneOffset);
        sb.append(", percentage=");
        sb.append(this.percentage);
        sb.append(", metadata=");
        return StringHelper.appendAndBuild(sb, this.metadata, ')');
    }
}
