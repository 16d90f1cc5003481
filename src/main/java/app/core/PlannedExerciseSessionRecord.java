/*
 * Holds the data for one planned session: start and end instants with nullable zone offsets,
 * metadata, a block list, title, notes, an exercise type and a nullable completed-session id. The
 * constructor stores each argument as given, then rejects any range whose start is not strictly
 * before its end. equals, hashCode and toString all cover the same eleven fields.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;

public final class PlannedExerciseSessionRecord implements SessionRecord {

    /**
     * Instant at which session started.
     */
    @Override
    public final Instant getStartTime() {
        return this.startTime;
    }

    /**
     * Offset at the time of the start of the session.
     */
    @Override
    public final ZoneOffset getStartZoneOffset() {
        return this.startZoneOffset;
    }

    /**
     * Instant at which session ended.
     */
    @Override
    public final Instant getEndTime() {
        return this.endTime;
    }

    /**
     * Offset at the time of the end of the session.
     */
    @Override
    public final ZoneOffset getEndZoneOffset() {
        return this.endZoneOffset;
    }

    @Override
    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final Metadata metadata;

    public final Instant startTime;

    public final ZoneOffset startZoneOffset;

    public final Instant endTime;

    public final ZoneOffset endZoneOffset;

    public final boolean hasExplicitTime;

    /**
     * A raw ArrayList kept by reference, not copied, so later changes by the caller show up in
     * equals, hashCode and toString.
     */
    public final ArrayList blocks;

    public final String title;

    public final String notes;

    public final int exerciseType;

    public final String completedExerciseSessionId;

    /**
     * The arguments come in a different order from the field declarations and from toString, so
     * match them by name. startTime, endTime, blocks and metadata are dereferenced in equals and
     * hashCode and so must not be null.
     */
    public PlannedExerciseSessionRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, Metadata metadata, boolean hasExplicitTime, int exerciseType, String completedExerciseSessionId, ArrayList blocks, String title, String notes) {
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
        this.metadata = metadata;
        this.hasExplicitTime = hasExplicitTime;
        this.exerciseType = exerciseType;
        this.completedExerciseSessionId = completedExerciseSessionId;
        this.blocks = blocks;
        this.title = title;
        this.notes = notes;
        // Runs after every field is set, through the getters. Equal instants also fail: a start of
        // 10:00 and an end of 10:00 throw IllegalArgumentException, while 10:00 to 10:01 passes.
        if (!this.getStartTime().isBefore(this.getEndTime())) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Nullable fields go through Checks.areEqual, while the four non-null object fields and both
     * primitives are compared directly. The chain stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlannedExerciseSessionRecord) {
                PlannedExerciseSessionRecord that = (PlannedExerciseSessionRecord)other;
                if (this.startTime.equals(that.startTime)
                        && Checks.areEqual(this.startZoneOffset, that.startZoneOffset)
                        && this.endTime.equals(that.endTime)
                        && Checks.areEqual(this.endZoneOffset, that.endZoneOffset)
                        && this.hasExplicitTime == that.hasExplicitTime
                        && this.blocks.equals(that.blocks)
                        && Checks.areEqual(this.title, that.title)
                        && Checks.areEqual(this.notes, that.notes)
                        && this.exerciseType == that.exerciseType
                        && Checks.areEqual(this.completedExerciseSessionId, that.completedExerciseSessionId)
                        && this.metadata.equals(that.metadata))
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds in the same fields as equals, multiplying the running total by 31 between steps, with
     * each null field contributing 0.
     */
    @Override
    public final int hashCode() {
        int result = this.startTime.hashCode() * 31;
        result = (result + (this.startZoneOffset != null ? this.startZoneOffset.hashCode() : 0)) * 31;
        result = (this.endTime.hashCode() + result) * 31;
        result = Builders.hashBoolean((result + (this.endZoneOffset != null ? this.endZoneOffset.hashCode() : 0)) * 31, 31, this.hasExplicitTime);
        result = (this.blocks.hashCode() + result) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        // notes and exerciseType are folded in one step: the total plus the notes hash, times 31,
        // plus exerciseType, times 31.
        result = ((result + (this.notes != null ? this.notes.hashCode() : 0)) * 31 + this.exerciseType) * 31;
        String sessionId = this.completedExerciseSessionId;
        result = (result + (sessionId != null ? sessionId.hashCode() : 0)) * 31;
        return this.metadata.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PlannedExerciseSessionRecord(startTime=" + this.startTime + ", startZoneOffset=" + this.startZoneOffset + ", endTime=" + this.endTime + ", endZoneOffset=" + this.endZoneOffset + ", hasExplicitTime=" + this.hasExplicitTime + ", title=" + this.title + ", notes=" + this.notes + ", exerciseType=" + this.exerciseType + ", completedExerciseSessionId=" + this.completedExerciseSessionId + ", metadata=" + this.metadata + ", blocks=" + this.blocks + ')';
    }
}
