/*
 * A fixed description of one messenger call, plus the completion that carries its answer back.
 */
package app.core;

import android.os.Bundle;

/** One request to the Play Services messenger: its id, message code and data. */
public final class IpcRequest {
    /**
     * Should be unique among a connection's waiting requests, because replies are matched by this
     * id alone and a second put under the same id replaces the first.
     */
    public final int id;
    public final int what;
    public final Bundle data;
    public final IpcCompletion completion = new IpcCompletion();

    public IpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    @Override
    public final String toString() {
        return "Request { what=" + this.what + " id=" + this.id + " }";
    }
}
