/*
 * Presents an IdentityStorage as a MutableList: size and every read come from storage.count and
 * storage.array, and each structural change goes through the storage's append, insert, insertAll,
 * removeAt or clear. Lookups scan the backing array with ==, so matching uses equals rather than
 * reference identity. Iteration and sublists are handed to IdentityListIterator and
 * IdentitySubList, which receive this list and so work over the same storage.
 */
package app.collections3

import app.bounds.checkIndex
import app.bounds.checkSubIndex

/**
 * The storage is held, not copied, so changes made here are seen by anyone else holding the same
 * IdentityStorage.
 */
class IdentityList(val storage: IdentityStorage) : MutableList<Any?> {
    override val size: Int
        get() = storage.count

    override fun add(element: Any?): Boolean {
        storage.append(element)
        return true
    }

    override fun add(index: Int, element: Any?) {
        storage.insert(index, element)
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Inserting at storage.count places the new elements after the last existing one.
        return storage.insertAll(storage.count, elements)
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return storage.insertAll(index, elements)
    }

    override fun clear() {
        storage.clear()
    }

    /**
     * Plain iteration starts at index 0, and iterator() below reuses this.
     */
    override fun listIterator(): MutableListIterator<Any?> = IdentityListIterator(0, this)

    override fun remove(element: Any?): Boolean {
        // Only the first matching occurrence is removed; later equal elements stay in the list.
        val index = indexOf(element)
        return if (index >= 0) {
            storage.removeAt(index)
            true
        } else {
            false
        }
    }

    override fun removeAt(index: Int): Any? {
        checkIndex(index, this)
        return storage.removeAt(index)
    }

    override fun listIterator(index: Int): MutableListIterator<Any?> = IdentityListIterator(index, this)

    override fun contains(element: Any?): Boolean = storage.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { element -> storage.contains(element) }

    override fun get(index: Int): Any? {
        checkIndex(index, this)
        // Reads straight from the backing array once the index has passed checkIndex.
        return storage.array[index]
    }

    override fun indexOf(element: Any?): Int {
        val size: Int = storage.count
        // The do-while needs at least one element, so an empty list skips straight to -1; for [a,
        // b, a], indexOf(a) returns 0 and lastIndexOf(a) returns 2.
        if (size > 0) {
            val array = storage.array
            var index = 0
            do {
                if (element == array[index]) return index
            } while (++index < size)
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return storage.count == 0
    }

    override fun iterator(): MutableIterator<Any?> = listIterator()

    override fun lastIndexOf(element: Any?): Int {
        val size: Int = storage.count
        if (size > 0) {
            val array = storage.array
            var index = size - 1
            do {
                if (element == array[index]) return index
            } while (--index >= 0)
        }
        return -1
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {

        // An empty argument never changes the list, so it returns false without scanning.
        if (elements.isEmpty()) return false

        val size = storage.count

        // Each entry removes at most one occurrence, so removeAll([x]) on [x, x] leaves [x].
        elements.forEach {
            val index = indexOf(it)
            if (index >= 0) {
                storage.removeAt(index)
            }
        }

        // Reports a change by comparing the count before and after the removals.
        return size != storage.count
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val size = storage.count

        // Walking from the end means a removal only shifts elements that have already been
        // checked.
        for (i in (size - 1) downTo 0) {
            if (storage.array[i] !in elements) {
                storage.removeAt(i)
            }
        }
        return size != storage.count
    }

    override fun set(index: Int, element: Any?): Any? {
        checkIndex(index, this)
        val array = storage.array
        val previous = array[index]
        // Writes directly into the backing array; the count is unchanged because only an existing
        // slot is replaced.
        array[index] = element
        return previous
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        checkSubIndex(fromIndex, toIndex, this)
        // The sublist is a view over this list bounded by the checked indices, not a copy.
        return IdentitySubList(fromIndex, toIndex, this)
    }
}
