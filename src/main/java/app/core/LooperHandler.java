/*
 * A Handler subclass whose two constructors pass the given Looper, and optionally a Callback, on
 * to Handler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
        public LooperHandler(Looper looper) {
            super(looper);
            Looper.getMainLooper();
        }
        public LooperHandler(Looper looper, Callback callback) {
            super(looper, callback);
            Looper.getMainLooper();
        }
    }
