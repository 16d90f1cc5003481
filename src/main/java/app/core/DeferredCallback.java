/*
 * Runs one of two deferred actions with a stored boolean. For kind 0 it hands the boolean to the
 * BillingManager's resultListener, and for any other kind it calls onToggleChanged on a
 * WebViewActivity. The target's runtime type must match the kind, or the cast in run throws
 * ClassCastException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;
import com.dorletec.template.billing.BillingManager;

public final class DeferredCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeferredCallback(Object target, boolean option, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = option;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                BillingManager changeTarget = (BillingManager) target;
                boolean changeState = flag;
                RenderCallback listener = changeTarget.resultListener;
                // With no listener set, the boolean is dropped and run does nothing.
                if (listener != null) {
                    listener.invoke(changeState);
                }
                return;
            }
            default: {
                WebViewActivity webViewActivity = (WebViewActivity) target;
                boolean state = flag;
                webViewActivity.onToggleChanged(state);
                return;
            }
        }
    }
}
