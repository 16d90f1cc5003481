package app.core;

/** A selection result; i is the shared one that selectors answer by default. */
public class l43 {
    public static final l43 i = new l43();
}
