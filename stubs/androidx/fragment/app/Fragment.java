// Stand-in for AndroidX Fragment (an AAR): only the fragment's view (mView), which the special
// effects of fragment transitions work on.
package androidx.fragment.app;

import android.view.View;

public class Fragment {
    public View mView;
}
