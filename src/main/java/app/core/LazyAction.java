/*
 * Deferred action whose taskId picks what invoke() does; the three slots hold the arguments. Id 0
 * reads a Uri through the gallery plugin with a String argument and returns that result. Any other
 * id asks the activity for the BLUETOOTH_CONNECT permission and returns Unit.
 */
package app.core;

import android.net.Uri;

import com.dorletec.template.WebViewActivity;
import com.dorletec.template.plugins.AppwrightGalleryPlugin;

import kotlin.Unit;

public final class LazyAction implements ReceiverFunction {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int taskId;

    public LazyAction(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override // app.core.ReceiverFunction
    public final Object invoke() {
        switch (this.taskId) {
            case 0:
                return AppwrightGalleryPlugin.readUri((AppwrightGalleryPlugin) this.first, (Uri) this.second, (String) this.third);
            // The result callback is wrapped in ForwardingCallback with id 15, and the call object
            // goes along as the permission request's context.
            default:
                ((WebViewActivity) this.first).requestPermission("android.permission.BLUETOOTH_CONNECT", new ForwardingCallback(15, (ResultCallback) this.third), (BridgeCall) this.second);
                return Unit.INSTANCE;
        }
    }
}
