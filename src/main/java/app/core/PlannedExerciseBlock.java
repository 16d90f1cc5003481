/*
 * Value object for a repeated block of exercise steps with an optional description. Equality,
 * hashing and toString all use repetitions, description and steps.
 */
package app.core;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PlannedExerciseBlock {
    public final String description;
    public final int repetitions;
    public final ArrayList steps;

    public PlannedExerciseBlock(int repetitions, String description, ArrayList steps) {
        this.repetitions = repetitions;
        // The list is kept by reference, so later changes to it change the results of equals and
        // hashCode.
        this.steps = steps;
        this.description = description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlannedExerciseBlock)) {
            return false;
        }
        PlannedExerciseBlock plannedExerciseBlock = (PlannedExerciseBlock) obj;
        return this.repetitions == plannedExerciseBlock.repetitions && Intrinsics.areEqual(this.description, plannedExerciseBlock.description) && this.steps.equals(plannedExerciseBlock.steps);
    }

    @Override
    public final int hashCode() {
        // For example, repetitions 3 and no description give (3*31 + 0)*31 = 2883, to which the
        // steps list hash is added.
        int result = this.repetitions * 31;
        String description = this.description;
        return this.steps.hashCode() + ((result + (description != null ? description.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "PlannedExerciseBlock(repetitions=" + this.repetitions + ", description=" + this.description + ", steps=" + this.steps + ")";
    }
}
