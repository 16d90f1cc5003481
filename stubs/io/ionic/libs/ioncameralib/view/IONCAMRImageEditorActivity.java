// Stand-in for the Ionic camera library's image editor activity (an AAR): its editor view, made
// when first used (editorView).
package io.ionic.libs.ioncameralib.view;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

public class IONCAMRImageEditorActivity extends Activity {
    public final Lazy<IONCAMRImageEditorView> editorView = LazyKt.lazy(() -> new IONCAMRImageEditorView(this));
}
