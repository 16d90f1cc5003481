/*
 * start opens a loopback ServerSocket and launches a daemon acceptor thread that runs TaskRunnable
 * kind 16 with that socket; stop undoes this. running is the flag that stop clears, and
 * openSockets keeps relayed sockets so stop can close them. pipe copies one direction of a stream
 * pair.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The dev panel's live-reload relay: a server on this machine only (the loopback address) that
 * relays each connection to the dev server at host:port.
 */
public final class LiveDevRelay {
    public final String host;
    public final int port;
    /**
     * Set by start and cleared by stop before the server socket is closed.
     */
    public final AtomicBoolean running = new AtomicBoolean();
    /**
     * A concurrent key set, so it can change while stop iterates it.
     */
    public final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    public ServerSocket serverSocket;
    /** The thread that accepts connections, while one runs. */
    public Thread acceptor;

    public LiveDevRelay(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Listens on the loopback address at listenPort (0: a free one) and returns the port. */
    public int start(int listenPort) throws IOException {
        // Backlog 50. Binding to the loopback address means other machines on the network cannot
        // connect.
        ServerSocket socket = new ServerSocket(listenPort, 50, InetAddress.getLoopbackAddress());
        serverSocket = socket;
        // Set before thread.start, which makes the true value visible to the new thread.
        running.set(true);
        Thread thread = acceptor = new Thread(new TaskRunnable(this, 16, socket), "livedev-relay");
        // A daemon thread, so a relay left running does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    /** Stops accepting and closes every relayed connection; the port is free again on return. */
    public void stop() {
        running.set(false);
        // Closing the server socket makes a blocked accept throw, which is how the acceptor thread
        // leaves its loop.
        closeQuietly(serverSocket);
        try {
            // A closed server socket keeps its port until the thread blocked in accept() has left it.
            if (acceptor != null) {
                acceptor.join();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the join is abandoned, but the sockets below are still
            // closed.
            Thread.currentThread().interrupt();
        }
        // Runs after the acceptor thread has been joined, when the join was not interrupted.
        for (Socket socket : openSockets) {
            closeQuietly(socket);
        }
        openSockets.clear();
    }

    /** Copies in to out until in ends or fails, then ends the output of socket. */
    public static void pipe(InputStream in, OutputStream out, Socket socket) {
        byte[] buffer = new byte[8192];
        try {
            // read returns -1 only at end of stream; each chunk writes exactly the n bytes read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // Flushed after every chunk, so small live messages reach the peer without waiting
                // for a buffer to fill.
                out.flush();
            }
            // A half-close: the peer sees end of stream, while the other direction can keep
            // flowing.
            socket.shutdownOutput();
        } catch (IOException ignored) {
            // A closed side ends the copy.
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            // Null is skipped, so stop works even when start never ran and serverSocket is still
            // null.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
