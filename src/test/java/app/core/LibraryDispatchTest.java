/*
 * Runs library tasks directly with hand-built collaborators. LocaleSyncTask fills an event's
 * record from the logger and the system locale before handing the event to the logger's sink.
 * TaskRunnable2 updates a unique periodic work through a WorkManagerImpl backed by the in-memory
 * Store, and TaskRunnable installs a value into a DeferredProvider and tells its handler.
 * ConfigStore.clearAll empties the shared static registry.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Library dispatch cases with a public call: a library's event records, WorkManager's unique update,
 * a deferred provider, config stores.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryDispatchTest {
    enum Kind implements EventType { DETECT }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void anEventGetsItsRecordBeforeItIsSubmitted() {
        EventLogger logger = new EventLogger();
        logger.sourceName = "barcode";
        logger.sourceVersion = "17";
        logger.idSupplier = () -> "install-1";
        logger.sessionCode = 5;
        ArrayList<Object> sent = new ArrayList<>();
        // The sink collects whatever the task submits, so the test can check that the event
        // reached it.
        logger.sink = sent::add;
        LogEventImpl event = new LogEventImpl();
        event.envelope.details = new EventDetails();
        // Running the task fills the event's envelope and record from the logger and its
        // arguments, then submits the event.
        new LocaleSyncTask(logger, event, Kind.DETECT, "scan", 0).run();
        assertSame(event, sent.get(0));
        assertSame(Kind.DETECT, event.envelope.type);
        assertEquals("NA", event.record.detailId);
        assertEquals("install-1", event.record.instanceId);
        assertEquals(Integer.valueOf(10), event.record.formatVersion);
        assertEquals(Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag(),
                event.record.languageTags.get(0));
    }

    /** A WorkSpec store in memory. */
    static final class Store extends WorkDatabase implements WorkSpecDao {
        final Map<String, WorkSpec> specs = new HashMap<>();
        final Map<String, WorkInfoState> states = new HashMap<>();

        /**
         * The store serves as its own WorkSpecDao; the update paths exercised here do not need the
         * tag DAO, which is null.
         */
        @Override public WorkLookupDao workTagDao() { return null; }
        @Override public WorkSpecDao workSpecDao() { return this; }
        @Override public Object lookup(String id) { return specs.get(id); }
        @Override public List<String> eligibleForScheduling(int limit) { return new ArrayList<>(); }
        @Override public void delete(String id) { specs.remove(id); }
        @Override public void update(WorkSpec spec) { specs.put(spec.id, spec); }
        /**
         * The name is ignored: every stored spec counts as part of the unique work, with its
         * state, or null if none was set.
         */
        @Override public ArrayList<WorkSpec.IdAndState> getWorkSpecIdAndStatesForName(String name) {
            ArrayList<WorkSpec.IdAndState> out = new ArrayList<>();
            for (String id : specs.keySet()) {
                out.add(new WorkSpec.IdAndState(id, states.get(id)));
            }
            return out;
        }
    }

    /**
     * Runs one unique update of the work named sync with the given request and returns the
     * operation's resulting state; the enqueue callback only records that it ran.
     */
    private static OperationState update(Store store, WorkSpec request, boolean[] enqueued) {
        OperationImpl result = new OperationImpl();
        WorkManagerImpl manager = new WorkManagerImpl(null, store, Collections.emptyList(), null);
        new TaskRunnable2(manager, "sync", result, (EnqueueNewWork) () -> enqueued[0] = true,
                new WorkRequest(request, Collections.emptySet()), 2).run();
        return result.state;
    }

    @Test
    public void aUniquePeriodicWorkIsUpdatedOnlyWhenItKeepsItsType() {
        boolean[] enqueued = {false};
        Store store = new Store();
        // With no existing work there is nothing to update, so the request is enqueued and no
        // state is set.
        assertNull(update(store, new WorkSpec("new", "W", 900_000L), enqueued));
        assertTrue("nothing to update: the work is enqueued", enqueued[0]);

        store.specs.put("old", new WorkSpec("old", "W", 0L));
        store.states.put("old", WorkInfoState.ENQUEUED);
        // An existing work with interval 0 cannot be updated to one with 900000 ms, so the
        // operation fails.
        assertTrue(update(store, new WorkSpec("new", "W", 900_000L), enqueued) instanceof OperationState.Failure);

        store.specs.put("old", new WorkSpec("old", "W", 900_000L));
        assertSame(OperationState.SUCCESS, update(store, new WorkSpec("new", "W2", 900_000L), enqueued));
        // The update succeeds and rewrites the spec under the old id with the new worker class.
        assertEquals("W2", store.specs.get("old").workerClassName);
    }

    @Test
    public void aDeferredProviderTellsItsHandlerAndConfigStoresCanBeCleared() {
        List<ValueProvider> told = new ArrayList<>();
        DeferredProvider provider = new DeferredProvider(told::add);
        ValueProvider value = new ValueProvider() {
            @Override public List<String> getItems() { return Collections.singletonList("a"); }
            @Override public ValueSource.Kind getMode() { return null; }
            @Override public String getValue() { return "a"; }
        };
        // Running the task sets the provider's delegate and hands the same value to the handler.
        new TaskRunnable(provider, 3, value).run();
        assertEquals(Collections.singletonList(value), told);
        assertSame(value, provider.delegate);

        ConfigStore.instances.put("flags", new ConfigStore());
        // clearAll empties the static instances map, which is shared across the whole process.
        ConfigStore.clearAll();
        assertTrue(ConfigStore.instances.isEmpty());
    }
}
