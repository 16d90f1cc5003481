package app.core;

/** What an AnimationUpdateListener of kind 1 redraws for. */
public interface AnimationHost {
}
