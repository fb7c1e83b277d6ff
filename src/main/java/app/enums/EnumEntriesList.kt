/*
 * A read-only list over an enum's entries array. Each entry is expected at its ordinal, so
 * membership and index lookups check that one slot instead of scanning.
 */
package app.enums

import app.collections.AbstractList
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Check by identity
        val ordinal = element.ordinal
        // An element whose ordinal slot holds a different object counts as absent.
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        if (ordinal in entries.indices && entries[ordinal] === element)
            return ordinal

        return -1
    }

    /**
     * Lookups only ever inspect the ordinal slot, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
