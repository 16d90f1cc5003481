package app.core;

/** A fragment: a part of an activity's screen with its own lifecycle. */
public class Owner extends android.app.Fragment {
}
