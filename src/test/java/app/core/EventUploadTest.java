/*
 * Drives uploads through NetworkRetryTask against an EventStore whose clock is the mutable now
 * array, with a recording sender and scheduler. The first test checks that an online run sends
 * only events younger than the store's age limit. The second walks one event through an offline
 * run, a refused send and a run whose guard lock is already held, each time scheduling the next
 * attempt number.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Datatransport uploads: one attempt per run, deferred offline, retried when the guard or backend refuses. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    final Context context = RuntimeEnvironment.getApplication();
    final long[] now = {10_000L};
    /**
     * The lambda lets tests move the store's clock; 5000 ms is the age past which events are
     * dropped, as the 6000 ms old event below shows.
     */
    final EventStore store = new EventStore(() -> now[0], 5_000L);
    final List<String> scheduled = new ArrayList<>();
    final List<List<Object>> sent = new ArrayList<>();
    final boolean[] accept = {true};
    final EventRoute route = new EventRoute("cct");
    int finished;

    EventUploader uploader(SyncGuard guard) {
        HashMap<String, EventSender> senders = new HashMap<>();
        // sent.add always returns true, so the send result is accept[0], while every batch,
        // refused or not, is recorded.
        senders.put("cct", events -> sent.add(events) && accept[0]);
        return new EventUploader(context, store, guard, (r, attempt) -> scheduled.add(r.backendName + "#" + attempt), senders);
    }

    void run(EventUploader uploader, int attempt) {
        // Every run, whatever its outcome, calls this completion once.
        new NetworkRetryTask(uploader, route, attempt, () -> finished++).run();
    }

    @Test
    public void onlineTheFreshEventsAreSentAndStaleOnesDropped() {
        store.persist(route, "old");
        now[0] += 6_000L;
        store.persist(route, "new");
        run(uploader(new SyncGuard(100)), 1);
        assertEquals(Arrays.asList(Arrays.asList("new")), sent);
        assertEquals(0, store.take(route).size());
        assertEquals(1, finished);
    }

    @Test
    public void offlineRefusedOrBlockedUploadsAreScheduledAsTheNextAttempt() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the run treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        store.persist(route, "e");
        run(uploader(new SyncGuard(100)), 2);
        assertEquals(Arrays.asList("cct#3"), scheduled);
        assertEquals(0, sent.size());

        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        accept[0] = false;
        now[0] += 3_000L;
        run(uploader(new SyncGuard(100)), 3);
        assertEquals(Arrays.asList("cct#3", "cct#4"), scheduled);
        assertEquals(Arrays.asList("e"), EventStore.events(store.pending.get(route)));
        // The refused event keeps its stored time: its age counts from its first store.
        now[0] += 3_000L;
        // The event was stored at 10000 and now is 16000, so its age of 6000 ms passes the 5000 ms
        // limit and cleanUp removes it.
        assertEquals(1, store.cleanUp());

        SyncGuard busy = new SyncGuard(10);
        // The thread takes the guard's lock and exits without releasing it, so the upload below
        // finds the lock held; join makes sure the lock is taken before that run starts.
        Thread holder = new Thread(busy.lock::lock);
        holder.start();
        try {
            holder.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        run(uploader(busy), 4);
        assertEquals(Arrays.asList("cct#3", "cct#4", "cct#5"), scheduled);
        assertEquals(3, finished);
    }
}
