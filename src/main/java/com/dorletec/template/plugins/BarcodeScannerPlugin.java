package com.dorletec.template.plugins;

import app.core.ScanOptions;
import app.core.ScanResult;
import app.core.ScanSession;
import app.core.fv0;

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
    public static Object handleScanResult(ScanSession session, ScanOptions options, fv0 image, PluginCall call, ScanResult result) {
        session.close();
        JSONArray barcodes = new JSONArray();
        for (String rawValue : result.rawValues) {
            barcodes.put(new JSObject().put("rawValue", rawValue));
        }
        call.resolve(new JSObject().put("barcodes", barcodes));
        return null;
    }
}
