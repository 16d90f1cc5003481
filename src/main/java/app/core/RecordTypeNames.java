/*
 * A static lookup from record class to type name, filled once when the class initializes.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Each Health Connect record type's name, by its Kotlin class. */
public final class RecordTypeNames {
    public static final Map<Object, String> byClass = new HashMap<>();

    static {
        // Keys come from KotlinClasses.get, so lookups must use the same kind of key; a record
        // type not listed here gives null.
        byClass.put(KotlinClasses.get(BodyFatRecord.class), "BodyFat");
        byClass.put(KotlinClasses.get(LeanBodyMassRecord.class), "LeanBodyMass");
        byClass.put(KotlinClasses.get(PlannedExerciseSessionRecord.class), "PlannedExerciseSession");
    }

    private RecordTypeNames() {
    }
}
