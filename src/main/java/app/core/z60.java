package app.core;

/** A value no encoder can write (the encoders' EncodingException under a short name). */
public final class z60 extends RuntimeException {
    public z60(String message) {
        super(message);
    }
}
