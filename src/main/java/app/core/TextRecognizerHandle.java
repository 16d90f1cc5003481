/*
 * Wraps the binder the service returned and passes BinderProxyBase the recognizer's interface
 * descriptor and 0.
 */
package app.core;

import android.os.IBinder;

/** Proxy to a text recognizer that the recognizer service created. */
public class TextRecognizerHandle extends BinderProxyBase {
    public TextRecognizerHandle(IBinder remote) {
        super(remote, "com.google.mlkit.vision.text.aidls.ITextRecognizer", 0);
    }
}
