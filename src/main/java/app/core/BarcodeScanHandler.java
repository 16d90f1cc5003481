/*
 * Pairs a ScanSession with the PluginCall that started it, so a failure can reach both.
 */
package app.core;

import com.getcapacitor.PluginCall;

/** The session and call of a scan, for when the scan fails. */
public final class BarcodeScanHandler {
    public final ScanSession session;
    public final PluginCall call;

    public BarcodeScanHandler(ScanSession session, PluginCall call) {
        this.session = session;
        this.call = call;
    }
}
