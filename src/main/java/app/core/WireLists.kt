/*
 * Two java.util.AbstractList types backed by a private list. UnmodifiableListCopy copies at
 * construction, so later changes to the source are not seen, and the inherited write methods
 * throw. LazyMutableList reads through to the wrapped list until its first write.
 */
package app.core

import java.io.Serializable
import java.util.RandomAccess

/** An unmodifiable copy of a list, as messages hold their repeated fields. */
class UnmodifiableListCopy<T>(list: List<T>) : java.util.AbstractList<T>(), RandomAccess, Serializable {
    private val list: List<T> = ArrayList(list)

    override val size: Int get() = list.size

    override fun get(index: Int): T = list[index]
}

/** A list that copies the list it wraps on its first change. */
class LazyMutableList<T>(private val immutableList: List<T>) : java.util.AbstractList<T>(), RandomAccess, Serializable {
    @JvmField
    var mutableList: List<T> = immutableList

    override val size: Int get() = mutableList.size

    override fun get(index: Int): T = mutableList[index]

    override fun set(index: Int, element: T): T = writable().set(index, element)

    override fun add(index: Int, element: T) = writable().add(index, element)

    override fun removeAt(index: Int): T = writable().removeAt(index)

    private fun writable(): ArrayList<T> {
        // Reference check, so the copy is made once, on the first write. Later writes go to that
        // ArrayList and never touch the wrapped list.
        if (mutableList === immutableList) mutableList = ArrayList(immutableList)
        return mutableList as ArrayList<T>
    }
}
