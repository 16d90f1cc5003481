/*
 * Abstract base for typed reads and writes of boolean, float and double values at an offset within
 * a target object, plus a map of lazily created values. getOrCreate holds the map's lock while it
 * checks, creates and stores, so among callers sharing one instance create runs at most once per
 * key.
 */
package app.core;

import java.util.HashMap;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {
    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract boolean getBoolean(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract double getDouble(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract void putDouble(Object target, long offset, double value);

    public MemoryAccessor(Unsafe unsafe) {
        this.cache = unsafe;
    }

    public abstract Object create(Object obj);

    public Object getOrCreate(Object obj) {
        synchronized (((HashMap) this.cache)) {
            if (!((HashMap) this.cache).containsKey(obj)) {
                // create runs while the lock is held, so a slow create blocks every other lookup
                // on this instance.
                Object objCreate = create(obj);
                ((HashMap) this.cache).put(obj, objCreate);
                return objCreate;
            }
            // A key stored with a null value comes back as null without another create call,
            // because containsKey is checked rather than the value.
            return ((HashMap) this.cache).get(obj);
        }
    }

    public final Object cache;

    public MemoryAccessor() {
        this.cache = new HashMap<>();
    }
}
