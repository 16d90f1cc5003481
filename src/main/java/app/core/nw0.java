package app.core;

/** Protobuf enum interfaces under short names. */
public final class nw0 {
    private nw0() {
    }

    /** An enum with a wire number. */
    public interface a {
        int getNumber();
    }

    /** Tells whether a wire number belongs to an enum. */
    public interface b {
        boolean a(int number);
    }
}
