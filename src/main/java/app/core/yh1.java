package app.core;

/** A web message from the page (AndroidX WebMessageCompat under a short name): its text. */
public final class yh1 {
    public final String data;

    public yh1(String data) {
        this.data = data;
    }
}
