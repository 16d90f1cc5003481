/*
 * Checks MessengerIpcClient, a process-wide instance that binds a messenger service and sends
 * IpcRequest messages over one IpcConnection. Each send returns a PendingTask that the reply
 * completes. Robolectric supplies a Handler-backed Messenger as the bound service, and that
 * Messenger echoes each request. When binding is refused the task fails at once, the dead
 * connection takes no more requests, and the next send opens a new connection.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Play Services messenger client: requests queue on one connection and complete by reply. */
@RunWith(RobolectricTestRunner.class)
public class MessengerIpcTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");

    @Before
    public void freshClient() {
        // Clearing the static instance keeps one test's connection and pending requests out of the
        // next test.
        MessengerIpcClient.instance = null;
    }

    static Bundle with(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("v", value);
        return bundle;
    }

    /**
     * Runs the main looper with 10 ms sleeps for at most 200 rounds, about two seconds, and
     * returns without failing if the task never finishes.
     */
    static void waitFor(PendingTask task) throws InterruptedException {
        for (int i = 0; i < 200 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestsAreAnsweredByTheMessengerService() throws Exception {
        Messenger echo = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            // The reply carries the request's arg1 and a v string built from the request's v, an
            // exclamation mark and its what, so a with what 7 gives a!7.
            Message reply = Message.obtain(null, 0, message.arg1, 0);
            reply.setData(with(message.getData().getString("v") + "!" + message.what));
            try {
                message.replyTo.send(reply);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        // Binding the register intent now yields the echo messenger's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(register, new ComponentName("com.google.android.gms", "Register"), echo.getBinder());
        MessengerIpcClient client = MessengerIpcClient.getInstance(app);
        // Once created, the same client is returned even for a null context.
        assertSame(client, MessengerIpcClient.getInstance(null));
        // Both requests are sent before either is waited on, so they share the connection.
        PendingTask first = client.send(new IpcRequest(1, 7, with("a")));
        PendingTask second = client.send(new IpcRequest(2, 8, with("b")));
        waitFor(first);
        waitFor(second);
        assertEquals("a!7", first.get().getString("v"));
        assertEquals("b!8", second.get().getString("v"));
    }

    @Test
    public void aFailedBindFailsTheRequestAndTheNextOneGetsANewConnection() throws Exception {
        shadowOf(app).declareActionUnbindable(register.getAction());
        MessengerIpcClient client = MessengerIpcClient.getInstance(app);
        IpcConnection failed = client.connection;
        PendingTask task = client.send(new IpcRequest(1, 1, with("x")));
        assertTrue(task.isCompletedExceptionally());
        // A connection whose bind failed refuses any further request.
        assertFalse(failed.offer(new IpcRequest(2, 1, with("y"))));
        client.send(new IpcRequest(3, 1, with("z")));
        assertNotSame(failed, client.connection);
    }
}
