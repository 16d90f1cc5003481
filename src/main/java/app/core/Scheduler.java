package app.core;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Starts background work (kotlinx launch with its defaults). */
public final class Scheduler {
    private Scheduler() {
    }

    /**
     * Runs block in a coroutine on the IO dispatcher, in scope or, when scope is null, in the
     * global scope. start and defaultsMask are the defaulted arguments of launch.
     */
    public static Object launch(CoroutineScope scope, int start, Runnable block, int defaultsMask) {
        return BuildersKt.launch(scope != null ? scope : GlobalScope.INSTANCE, Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                    block.run();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Starts a thread named name that runs block (a Runnable or a ReceiverFunction); priority and
     * defaultsMask are the defaulted arguments of Kotlin's thread.
     */
    public static Thread startThread(String name, int priority, Object block, int defaultsMask) {
        return ThreadsKt.thread(true, false, null, name, -1, () -> {
            if (block instanceof Runnable) {
                ((Runnable) block).run();
            } else {
                ((ReceiverFunction) block).invoke();
            }
            return Unit.INSTANCE;
        });
    }
}
