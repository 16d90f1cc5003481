// Stand-in for com.getcapacitor.Logger (Capacitor): its log lines under the "Capacitor" tag.
package com.getcapacitor;

import android.util.Log;

public class Logger {
    public static void error(String message, Throwable error) {
        Log.e("Capacitor", message, error);
    }
}
