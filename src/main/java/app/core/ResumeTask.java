/*
 * A Runnable whose run only calls checkReturn on the bridge it was given; the cancelled outcome is
 * decided there.
 */
package app.core;

import com.dorletec.template.FacebookLoginBridge;

/** Work after the app came back to the front. Kind 6: a Facebook login without a redirect ends cancelled. */
public final class ResumeTask implements Runnable {
    public final int kind;
    public final FacebookLoginBridge bridge;

    public ResumeTask(int kind, FacebookLoginBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.checkReturn();
    }
}
