/*
 * Static callbacks that end the page's scan calls. A successful scan closes the session and
 * resolves with the raw values. A failure closes the session and rejects with the failure's
 * message.
 */
package com.dorletec.template.plugins;

import app.core.BarcodeScanHandler;
import app.core.BarcodeScanInvoker;
import app.core.ScanImage;
import app.core.ScanOptions;
import app.core.ScanResult;
import app.core.ScanSession;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.json.JSONArray;

/** The barcode scanner plugin: answers the page's scan calls. */
public final class BarcodeScannerPlugin {
    private BarcodeScannerPlugin() {
    }

    /**
     * Ends a one-image scan: the session is closed and the call resolves with
     * {"barcodes": [{"rawValue": ...}, ...]} in the order found.
     */
    public static Object handleScanResult(ScanSession session, ScanOptions options, ScanImage image, PluginCall call, ScanResult result) {
        // The session is closed before the call is answered, on success and on failure alike.
        session.close();
        JSONArray barcodes = new JSONArray();
        for (String rawValue : result.rawValues) {
            barcodes.put(new JSObject().put("rawValue", rawValue));
        }
        call.resolve(new JSObject().put("barcodes", barcodes));
        // There is nothing to hand back to the invoker, so null is returned.
        return null;
    }

    /** Hands a scan's result to the invoker that started it. */
    public static Object invokeScan(BarcodeScanInvoker invoker, Object result) {
        return invoker.invoke(result);
    }

    /** Ends a failed scan: the session is closed and the call rejected with the failure's message. */
    public static void deliverScanResult(BarcodeScanHandler handler, Object failure) {
        handler.session.close();
        // A Throwable without a message rejects with "null", because String.valueOf turns the null
        // into that text.
        handler.call.reject(failure instanceof Throwable ? String.valueOf(((Throwable) failure).getMessage()) : String.valueOf(failure));
    }
}
