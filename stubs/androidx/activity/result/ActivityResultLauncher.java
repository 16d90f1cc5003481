// Stand-in for AndroidX Activity's ActivityResultLauncher (an AAR): starts an activity for a
// result that the launcher's callback gets.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input, Object options);
}
