package app.core;

/** Insets in pixels: a left, b top, c right, d bottom (AndroidX Insets under a short name). */
public final class ov0 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public ov0(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
