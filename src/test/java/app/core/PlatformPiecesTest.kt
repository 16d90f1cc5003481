/*
 * Collects small checks of platform helpers under Robolectric. A handler from HandlerFactory marks
 * its messages asynchronous, and LooperDispatcher posts coroutines to its looper while its
 * immediate form runs in place on that thread. MeteredNetworkController and CombinedFlow decide
 * when work may run, and EmojiMetadata reads an entry from a hand-built flatbuffer. TopicCallback
 * drains the callbacks waiting on a topic. The Material checks follow the bottom sheet corner
 * animation and the clear-text end icon through focus, text and clicks.
 */
package app.core

import android.app.Activity
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.animation.ValueAnimator
import androidx.core.util.Consumer
import androidx.emoji2.text.MetadataRepo
import androidx.work.impl.constraints.ConstraintsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.EndCompoundLayout
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22 handler dispatch, and the WorkManager, emoji and Material pieces of J24. */
@RunWith(RobolectricTestRunner::class)
class PlatformPiecesTest {
    @Test
    fun coroutinesDispatchedThroughTheAsyncMainHandlerRunOnTheMainLooper() {
        // The message goes through this handler, so its asynchronous flag shows what the handler
        // sets.
        val handler = HandlerFactory.createHandler(Looper.getMainLooper())
        val message = Message.obtain(handler)
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)

        val dispatcher = LooperDispatcher(handler, false)
        var ranOn: Looper? = null
        // launch dispatches through the handler, so the block waits for the looper rather than
        // running at once.
        CoroutineScope(dispatcher).launch { ranOn = Looper.myLooper() }
        assertNull("posted, not run in place", ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)
        // The plain dispatcher always asks to dispatch, even from the main thread, while the
        // immediate one does not.
        assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext))
        assertFalse("already on the main thread", dispatcher.immediate.isDispatchNeeded(EmptyCoroutineContext))
    }

    @Test
    fun meteredWorkWaitsForAConnectedMeteredNetwork() {
        val controller = MeteredNetworkController(StateTracker<NetworkState>())
        assertEquals(7, controller.stopReason())
        // Only an item that asks for a metered network carries this controller's constraint.
        assertTrue(controller.hasConstraint(WorkItem(WorkItem.Constraints(NetworkRequirement.METERED))))
        assertFalse(controller.hasConstraint(WorkItem(WorkItem.Constraints(NetworkRequirement.CONNECTED))))
        // Work is unconstrained only when both network flags are true, and losing either one
        // constrains it.
        assertFalse(controller.isConstrained(NetworkState(true, true)))
        assertTrue(controller.isConstrained(NetworkState(true, false)))
        assertTrue(controller.isConstrained(NetworkState(false, true)))
    }

    @Test
    fun combinedConstraintsReportTheFirstUnmetOne() = runBlocking {
        val met = ConstraintsState.ConstraintsMet
        val notMet = ConstraintsState.ConstraintsNotMet(7)
        // One unmet flow among met ones makes the combined flow emit that unmet state alone, and
        // all met flows give one met state.
        assertEquals(listOf(notMet), CombinedFlow(arrayOf(flowOf(met), flowOf(notMet), flowOf(met))).toList())
        assertEquals(listOf(met), CombinedFlow(arrayOf(flowOf(met), flowOf(met))).toList())
    }

    /** Emoji metadata as a flatbuffer: a list (field 6) of one item with an id (field 4) and two codepoints (field 16). */
    private fun emojiMetadata(): ByteBuffer {
        val buffer = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(0, 12) // root table
        buffer.putShort(4, 8).putShort(6, 8).putShort(10, 4) // list vtable: field 6 at +4
        buffer.putInt(12, 8).putInt(16, 4) // list table: vtable 8 back, vector 4 ahead
        buffer.putInt(20, 1).putInt(24, 24) // vector of one item table, 24 ahead
        buffer.putShort(28, 18).putShort(30, 12).putShort(32, 4).putShort(44, 8) // item vtable: id at +4, codepoints at +8
        buffer.putInt(48, 20).putInt(52, 0x1F44D).putInt(56, 4) // item table
        buffer.putInt(60, 2).putInt(64, 0x1F44D).putInt(68, 0x1F3FD) // codepoints
        return buffer
    }

    @Test
    fun emojiMetadataReadsAnEntrysIdAndCodepoints() {
        // Reads the entry at index 0 of the repository's list.
        val emoji = EmojiMetadata(MetadataRepo(emojiMetadata()), 0)
        // Index 1 is the second codepoint of the entry.
        assertEquals(0x1F3FD, emoji.codepointAt(1))
        // toString ends with the id and each codepoint in hex, each followed by a space.
        assertTrue(emoji.toString().endsWith(", id:1f44d, codepoints:1f44d 1f3fd "))
    }

    @Test
    fun aFontReplyReachesEveryWaitingCallbackOnce() {
        val got = mutableListOf<String>()
        val event = PendingRequests.Event()
        // Waiting callbacks are stored under the topic string.
        PendingRequests.pendingCallbacks["font"] = arrayListOf(Consumer { got += "first" }, Consumer { got += "second" })
        TopicCallback("font").accept(event)
        // The second accept finds nothing left under font, so each callback runs exactly once.
        TopicCallback("font").accept(event)
        assertEquals(listOf("first", "second"), got)
    }

    @Test
    fun theSheetCornerAnimationRebuildsTheShapeOnlyWhenItChanges() {
        val behavior = BottomSheetBehavior<View>()
        val listener = BottomSheetAnimatorListener(behavior)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.setCurrentFraction(0.25f)
        listener.onAnimationUpdate(animator) // no background yet: nothing happens
        val drawable = SheetBackgroundDrawable(16f, 0)
        behavior.materialShapeDrawable = drawable
        // With a drawable attached, the animated value is copied into its interpolation and both
        // dirty flags are set.
        listener.onAnimationUpdate(animator)
        assertEquals(animator.animatedValue, drawable.state.interpolation)
        assertTrue(drawable.pathDirty && drawable.shapeDirty)
        // Clearing the flags by hand shows whether an update with the same fraction rebuilds
        // anything.
        drawable.pathDirty = false
        drawable.shapeDirty = false
        // The fraction is unchanged, so the interpolation is the same and the flags stay clear.
        listener.onAnimationUpdate(animator)
        assertFalse(drawable.pathDirty || drawable.shapeDirty)
    }

    @Test
    fun theClearTextIconShowsWhileTheFocusedFieldHasTextAndClearsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val endLayout = EndCompoundLayout(activity)
        val editText = EditText(activity)
        // The extra EditText after the end layout can take focus when the first field clears it.
        activity.setContentView(LinearLayout(activity).apply {
            addView(editText)
            addView(endLayout)
            addView(EditText(activity))
        })
        val handler = ClearTextIconHandler(endLayout)
        handler.initAnimators()
        handler.onEditTextAttached(editText)
        // The test installs the handler's focus listener itself, so focus changes reach it.
        editText.onFocusChangeListener = handler.editTextFocusListener
        // With no text and no focus the icon starts hidden.
        assertFalse(endLayout.isEndIconVisible)

        editText.setText("query")
        editText.requestFocus()
        // Idling for a second lets the fade-in finish at full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(endLayout.isEndIconVisible)
        assertEquals(1f, endLayout.endIconView.alpha)

        // Clicking the icon empties the field.
        handler.iconClickListener.onClick(endLayout.endIconView)
        assertEquals("", editText.text.toString())
        editText.clearFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse("hidden once the fade ends", endLayout.isEndIconVisible)
    }
}
