/*
 * Holds one lean body mass reading: an instant, an optional zone offset, a mass and metadata. The
 * constructor range-checks the mass, and equals, hashCode and toString are all built from the four
 * fields. How the range is checked depends on the platform version. From Android 14 the check is
 * left to RecordNotifier.validate. On older versions the mass must lie between the zero of its own
 * unit and MAX_MASS.
 */
package app.core;

import android.os.Build;

import java.time.Instant;
import java.time.ZoneOffset;
import kotlin.jvm.internal.Intrinsics;

public final class LeanBodyMassRecord implements Record {
    /**
     * Upper bound used only on pre-Android 14 platforms, set in the static initializer to
     * Mass.Companion.of(1000).
     */
    public static final Mass MAX_MASS;
    public final Instant time;
    public final ZoneOffset zoneOffset;
    public final Mass mass;
    public final Metadata metadata;

    public LeanBodyMassRecord(Instant instant, ZoneOffset zoneOffset, Mass mass, Metadata metadata) {
        this.time = instant;
        this.zoneOffset = zoneOffset;
        this.mass = mass;
        this.metadata = metadata;
        // The fields are assigned before this branch so that RecordNotifier.validate can read them
        // from the finished object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RecordNotifier.validate(this);
            return;
        }
        // The lower bound comes from Mass.ZEROS indexed by the mass's own type, so the comparison
        // is against zero in the same unit. A negative value fails this check, and a value above
        // MAX_MASS fails the next one.
        VersionUtils.requireNotLess(mass, (Mass) FieldAccessor.getValue(Mass.ZEROS, mass.type), "mass");
        VersionUtils.requireNotMore(mass, MAX_MASS, "mass");
    }

    @Override // Record
    public final ZoneOffset getZoneOffset() {
        return this.zoneOffset;
    }

    @Override // Record
    public final Instant getTime() {
        return this.time;
    }

    @Override // Record
    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeanBodyMassRecord)) {
            return false;
        }
        LeanBodyMassRecord leanBodyMassRecord = (LeanBodyMassRecord) obj;
        // Intrinsics.areEqual treats two null zone offsets as equal, which keeps records without
        // an offset comparable.
        if (!Intrinsics.areEqual(this.mass, leanBodyMassRecord.mass) || !Intrinsics.areEqual(this.time, leanBodyMassRecord.time) || !Intrinsics.areEqual(this.zoneOffset, leanBodyMassRecord.zoneOffset) || !Intrinsics.areEqual(this.metadata, leanBodyMassRecord.metadata)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields fold in the order mass, time, zoneOffset, metadata, with a multiply by 31 between
        // steps. zoneOffset is the only field tested for null, and it adds 0 when absent.
        int hashCode = (this.time.hashCode() + (this.mass.hashCode() * 31)) * 31;
        ZoneOffset zoneOffset = this.zoneOffset;
        return this.metadata.hashCode() + ((hashCode + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LeanBodyMassRecord(time=");
        sb.append(this.time);
        sb.append(", zoneOffset=");
        sb.append(this.zoneOffset);
        sb.append(", mass=");
        sb.append(this.mass);
        sb.append(", metadata=");
        return StringBuilders.finish(sb, this.metadata, ')');
    }

    static {
        Mass.Companion.getClass();
        MAX_MASS = Mass.Companion.of(1000);
    }
}
