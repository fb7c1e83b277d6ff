/*
 * Keeps a set of objects compared by reference, stored in an array sorted by
 * System.identityHashCode. findIndex binary-searches on that hash and then scans the neighbouring
 * run of equal hashes for the exact reference, returning either the index or -(insertionPoint +
 * 1). add and remove use that result to shift the array tail by one slot, and addAllSorted merges
 * another IdentitySet from the back in a single pass. count and elements must change together:
 * slots [0, count) hold the sorted elements and the slots beyond are null. addAll, removeAll and
 * retainAll throw UnsupportedOperationException.
 */
package app.collections3

import app.collections2.IdentityIterator

class IdentitySet : MutableSet<Any?> {
    /**
     * Number of live slots at the front of elements.
     */
    private var count: Int = 0
    /**
     * Starts with room for 16 elements and doubles whenever add finds it full.
     */
    private var elements: Array<Any?> = arrayOfNulls(16)

    val isNotEmpty: Boolean get() = count > 0

    override fun add(element: Any?): Boolean {
        val size = count
        val array = elements
        // An empty set skips the search: -1 decodes to insertion point 0.
        var index = if (size > 0) findIndex(element) else -1
        if (index >= 0) return false

        // Decodes findIndex's negative result, so -3 becomes insertion point 2.
        index = -(index + 1)
        // When full, the copy into a doubled array leaves a one-slot gap at the insertion point;
        // otherwise copyInto shifts the tail right in place, which handles the overlapping ranges.
        if (size == array.size) {
            val newArray = arrayOfNulls<Any?>(array.size * 2)
            array.copyInto(newArray, index + 1, index, size)
            array.copyInto(newArray, 0, 0, index)
            elements = newArray
        } else {
            array.copyInto(array, index + 1, index, size)
        }
        elements[index] = element
        count++
        return true
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun addAllSorted(elements: Collection<Any?>) {
        if (elements.isEmpty()) return
        // Any other collection falls back to one add per element.
        if (elements !is IdentitySet) {
            elements.forEach(::add)
            return
        }

        val array1 = this.elements
        val array2 = elements.elements
        val size1 = this.count
        val size2 = elements.count

        val totalSize = size1 + size2
        val needsNewArray = array1.size < totalSize
        var sortIsNeeded = false
        // If our largest hash is strictly below the other set's smallest, the other set can simply
        // be appended, e.g. a last hash of 10 and a first hash of 12; an equal hash forces a merge
        // because the same object might be in both sets.
        if (size1 != 0) {
            val hash1 = System.identityHashCode(array1[size1 - 1])
            val hash2 = System.identityHashCode(array2[0])
            sortIsNeeded = hash1 >= hash2
        }
        if (needsNewArray || sortIsNeeded) {
            val newArray =
                if (needsNewArray) arrayOfNulls<Any?>(if (size1 > size2) size1 * 2 else size2 * 2) else array1
            var index1 = size1 - 1
            var index2 = size2 - 1
            var index = totalSize - 1

            // Merges from the highest hash downward into slot totalSize - 1 and below, so the
            // write position never falls behind the unread part of array1.
            while (index1 >= 0 || index2 >= 0) {
                val newValue: Any?
                if (index1 < 0) { // no elements left in this[index1]
                    newValue = array2[index2--]
                } else if (index2 < 0) { // no elements left in elements[index2]
                    newValue = array1[index1--]
                } else {
                    val value1: Any? = array1[index1]
                    val value2: Any? = array2[index2]
                    val hash1 = System.identityHashCode(value1)
                    val hash2 = System.identityHashCode(value2)
                    if (hash1 > hash2) {
                        newValue = array1[index1--]
                    } else if (hash1 < hash2) {
                        newValue = array2[index2--]
                    } else if (value1 === value2) {
                        newValue = array1[index1--]
                        index2--
                    } else {
                        // The hashes are equal but the objects differ, so the run of equal hashes
                        // below index1 in array1 is searched; if value2 is found there, it is
                        // dropped without using a write slot.
                        var alreadyAdded = false
                        for (i in (index1 - 1) downTo 0) {
                            val v = array1[i]
                            if (System.identityHashCode(v) != hash2) break
                            if (value2 === v) {
                                alreadyAdded = true
                                break
                            }
                        }
                        newValue = array2[index2--]
                        if (alreadyAdded) continue
                    }
                }
                newArray[index--] = newValue
            }
            // Each dropped duplicate leaves one unused slot at the front, so the result is shifted
            // down to 0; with totalSize 5 and one duplicate, index ends at 0, slots 1..4 move to
            // 0..3, count becomes 4 and slot 4 is nulled.
            if (index >= 0) newArray.copyInto(newArray, 0, index + 1, totalSize)
            val resultFrom = totalSize - (index + 1)
            newArray.fill(null, resultFrom, totalSize)
            this.elements = newArray
            this.count = resultFrom
        } else {
            // No reordering is needed, so the other set's elements are copied after ours in the
            // existing array.
            array2.copyInto(array1, size1, 0, size2)
            this.count += size2
        }
    }

    override fun clear() {
        val array = elements
        array.fill(null, 0, array.size)
        count = 0
    }

    override fun contains(element: Any?): Boolean {
        // null is never reported as contained.
        val element = element ?: return false
        return findIndex(element) >= 0
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return elements.all(::contains)
    }

    fun findIndex(element: Any?): Int {
        val elementHash = System.identityHashCode(element)
        val array = elements
        var lowerBound = 0
        var upperBound = count - 1

        while (lowerBound <= upperBound) {
            // ushr 1 halves the sum as an unsigned value, so a large sum cannot produce a negative
            // midpoint.
            val mid = (lowerBound + upperBound) ushr 1
            val value = array[mid]
            val valueHash = System.identityHashCode(value)
            if (valueHash < elementHash) {
                lowerBound = mid + 1
            } else if (valueHash > elementHash) {
                upperBound = mid - 1
            } else if (value === element) {
                return mid
            } else {
                // find element with the same identity in array
                val array = elements
                val size = count
                // Walks down the run of equal hashes and stops at the first different hash.
                for (i in (mid - 1) downTo 0) { // all elements with reference less than mid
                    val v = array[i]
                    when {
                        v === element -> return i
                        System.identityHashCode(v) != elementHash -> break
                    }
                }
                for (i in (mid + 1) until size) { // all elements with reference greater than mid
                    val v = array[i]
                    when {
                        v === element -> return i
                        // The first different hash above the run is where the element would be
                        // inserted.
                        System.identityHashCode(v) != elementHash -> return -(i + 1)
                    }
                }
                return -(size + 1)
            }
        }

        // For hashes [3, 7, 9] and an element hashing to 8, lowerBound ends at 2 and the result is
        // -3.
        return -(lowerBound + 1)
    }

    override fun isEmpty(): Boolean {
        return count == 0
    }

    override fun iterator(): MutableIterator<Any?> {
        return IdentityIterator(this, 1)
    }

    override fun remove(element: Any?): Boolean {
        if (element == null) return false
        val index = findIndex(element)
        val arrayContent = elements
        val size = count

        if (index < 0) return false //"No such element was found"

        // Removing the last element needs no shift; otherwise the tail moves left over the removed
        // slot.
        if (index < size - 1) {
            arrayContent.copyInto(
                arrayContent, destinationOffset = index, startIndex = index + 1, endIndex = size
            )
        }
        // Clears the vacated last slot so the array keeps no reference to it.
        arrayContent[size - 1] = null
        count--
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override val size: Int get() = count

    override fun toString(): String {
        // null elements print as "null", because Kotlin's toString on a nullable receiver handles
        // null.
        return this.joinToString(prefix = "[", postfix = "]") { x -> x.toString() }
    }

}
