/*
 * Supplies the link structure for a lock-free segment list in which next is changed by
 * compare-and-set through a shared field updater. ChainSegment adds a numeric id and the removal
 * check that subclasses define.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A node of a lock-free linked list: [next] is the following node, or a closing marker. */
abstract class ChainNode {
    @Volatile
    @JvmField
    var next: Any? = null

    @Volatile
    @JvmField
    var prev: ChainNode? = null

    /** Unlinks this node: its predecessor then leads to its successor. The tail stays linked. */
    open fun remove() {
        // A next that is not a node, such as null or a closing marker, marks the tail, so nothing
        // is unlinked.
        val following = next as? ChainNode ?: return
        val before = prev
        following.prev = before
        // The swap succeeds only while before still points at this node; otherwise the link is
        // left as another thread set it.
        if (before != null) nextUpdater.compareAndSet(before, this, following)
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ChainNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ChainNode::class.java, Any::class.java, "next")
    }
}

/** A numbered segment of the list; [isRemoved] tells that all its slots are gone. */
abstract class ChainSegment(@JvmField val id: Long, prev: ChainSegment?) : ChainNode() {
    init {
        this.prev = prev
    }

    abstract fun isRemoved(): Boolean
}

typealias SegmentNode = ChainSegment
