package app.core;

import kotlinx.coroutines.CoroutineDispatcher;

/** A coroutine dispatcher: it decides the thread a coroutine goes on in. */
public abstract class DispatcherBase extends CoroutineDispatcher {
}
