// Stand-in for the Ionic camera library's image editor activity (an AAR; the field is renamed in
// the files): its editor view, made when first used (K).
package io.ionic.libs.ioncameralib.view;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

public class IONCAMRImageEditorActivity extends Activity {
    public final Lazy<IONCAMRImageEditorView> K = LazyKt.lazy(() -> new IONCAMRImageEditorView(this));
}
