package app.core;

/** A message's schema (RawMessageInfo) under a short name. */
public final class wa5 extends RawMessageInfo {
    public wa5(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
