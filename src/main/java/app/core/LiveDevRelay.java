package app.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The local relay of the developer panel: connections to this machine's relay port are relayed to
 * the development server at host:port. openSockets holds every socket in use, to close at stop.
 */
public final class LiveDevRelay {
    public final String host;
    public final int port;
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final Set<Socket> openSockets = Collections.synchronizedSet(new HashSet<>());

    public LiveDevRelay(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Copies in to out until in ends or fails; then shuts owner's output, telling its peer. */
    public static void pipe(InputStream in, OutputStream out, Socket owner) {
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (Exception ignored) {
        }
        try {
            owner.shutdownOutput();
        } catch (Exception ignored) {
        }
    }
}
