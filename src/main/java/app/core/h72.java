package app.core;

/** Timeout under a short name; d never expires. */
public class h72 extends Timeout {
    public static final h72 d = new h72();
}
