/*
 * Holds a scan session, its options, the image and the plugin call until a render callback fires.
 * It then passes them, with the callback's result cast to ScanResult, to
 * BarcodeScannerPlugin.handleScanResult and returns what that method returns.
 */
package app.core;

import com.getcapacitor.PluginCall;
import com.dorletec.template.plugins.BarcodeScannerPlugin;

public final class BarcodeScanInvoker implements RenderCallback {
    public final ScanSession session;
    public final ScanOptions options;
    public final ScanImage image;
    public final PluginCall call;

    public BarcodeScanInvoker(ScanSession session, ScanOptions options, ScanImage image, PluginCall call) {
        this.session = session;
        this.options = options;
        this.image = image;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the callback hands over anything other than a
        // ScanResult.
        return BarcodeScannerPlugin.handleScanResult(this.session, this.options, this.image, this.call, (ScanResult) obj);
    }
}
