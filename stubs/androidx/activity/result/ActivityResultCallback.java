// Stand-in for AndroidX Activity's ActivityResultCallback (an AAR): receives an activity result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
