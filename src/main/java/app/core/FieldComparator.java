/*
 * Compares two ExerciseRoute.Location2 values by their time through compareValues, which puts null
 * before any value. An argument of any other type throws ClassCastException.
 */
package app.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders values by one field: kind 0 orders route locations by time. */
public final class FieldComparator implements Comparator<Object> {
    public final int kind;

    public FieldComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ExerciseRoute.Location2) first).time, ((ExerciseRoute.Location2) second).time);
    }
}
