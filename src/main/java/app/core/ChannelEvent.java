/*
 * Bundles the four arguments of an IntentSender start-for-result call; flagsMask chooses which
 * intent flags are replaced and flagsValues gives their new values.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;

/** A request to start an IntentSender for a result, with its fill-in intent and flags. */
public final class ChannelEvent {
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public ChannelEvent(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
