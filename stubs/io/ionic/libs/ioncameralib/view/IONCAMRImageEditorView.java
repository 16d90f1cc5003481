// Stand-in for the Ionic camera library's image editor view (an AAR): the framework view the
// editor draws in.
package io.ionic.libs.ioncameralib.view;

import android.content.Context;
import android.widget.FrameLayout;

public class IONCAMRImageEditorView extends FrameLayout {
    public IONCAMRImageEditorView(Context context) {
        super(context);
    }
}
