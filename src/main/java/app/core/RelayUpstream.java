/*
 * A Runnable for one copy direction: from the client socket's input to the upstream socket's
 * output, through LiveDevRelay.pipe.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;

/** Copies a relayed client's bytes up to the dev server. */
public final class RelayUpstream implements Runnable {
    public final LiveDevRelay relay;
    public final Socket client;
    public final Socket upstream;

    public RelayUpstream(LiveDevRelay relay, Socket client, Socket upstream) {
        this.relay = relay;
        this.client = client;
        this.upstream = upstream;
    }

    @Override
    public void run() {
        try {
            // Getting either stream can also throw IOException, which ends the run the same way.
            LiveDevRelay.pipe(client.getInputStream(), upstream.getOutputStream(), upstream);
        } catch (IOException ignored) {
            // A closed socket ends the copy.
        }
    }
}
