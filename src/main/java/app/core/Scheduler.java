package app.core;

import kotlin.Unit;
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
     * Starts block on a new thread named name (Kotlin's thread() with its defaults); priority and
     * defaultsMask are its defaulted arguments.
     */
    public static Thread startThread(String name, int priority, Runnable block, int defaultsMask) {
        Thread thread = new Thread(block, name);
        thread.start();
        return thread;
    }
}
