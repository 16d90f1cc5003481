/*
 * Runs bridge.sendInstall on whatever thread executes it; kind is stored but not read, and each
 * run sends again.
 */
package app.core;

import com.dorletec.template.FacebookLoginBridge;

/** Background work of a growth provider. Kind 6: Facebook's install event, once. */
public final class InstallTask implements Runnable {
    public final int kind;
    public final FacebookLoginBridge bridge;

    public InstallTask(int kind, FacebookLoginBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.sendInstall();
    }
}
