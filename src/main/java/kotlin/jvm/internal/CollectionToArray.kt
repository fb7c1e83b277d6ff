/*
 * Array conversion in the manner of Collection.toArray: b fills a new Object array, and c fills
 * the caller's array or a new one of its component type. Both treat size only as a hint. They grow
 * by about half when the iterator yields more elements and trim when it yields fewer, so a
 * collection that changes while being copied still gives an exact array.
 */
@file:JvmName("e_2")

package kotlin.jvm.internal

import app.collections2.ArrayWrapper

/**
 * Shared zero-length array that b returns for empty input, so no allocation is made.
 */
@JvmField
val a = arrayOfNulls<Any?>(0)

fun a(array: Array<Any?>): ArrayWrapper = ArrayWrapper(array)

fun b(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Stays the shared empty array when size is 0 or the iterator yields nothing at once.
    var result: Array<Any?> = a
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            result = arrayOfNulls(size)
            var index = 0
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grows by about 1.5x: nextIndex 10 gives (31) ushr 1 = 15.
                    var growArraySize = nextIndex * 3 + 1 ushr 1
                    if (growArraySize <= nextIndex) { // integer overflow
                        growArraySize = Int.MAX_VALUE - 2
                        if (nextIndex >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(growArraySize)
                } else if (!iterator.hasNext()) {
                    // The iterator ended early, so the array is trimmed to the count actually
                    // read.
                    return result.copyOf(nextIndex)
                }
                index = nextIndex
            }
        }
    }
    return result
}

fun c(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var index = 0
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Reusing the caller's array when it fits, or allocating one of its component type,
            // keeps the result's runtime element type.
            var target: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val nextIndex = index + 1
                target[index] = iterator.next()
                if (nextIndex >= target.size) {
                    if (!iterator.hasNext()) {
                        return target
                    }
                    var growArraySize = nextIndex * 3 + 1 ushr 1
                    if (growArraySize <= nextIndex) { // integer overflow
                        growArraySize = Int.MAX_VALUE - 2
                        if (nextIndex >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    target = target.copyOf(growArraySize)
                } else if (!iterator.hasNext()) {
                    if (target === array) {
                        // When the caller's array is reused, a null is placed right after the last
                        // element to mark the end; nextIndex is still within bounds here.
                        array[nextIndex] = null
                        return array
                    }
                    return target.copyOf(nextIndex)
                }
                index = nextIndex
            }
        }
        // The size was non-zero but the iterator yielded nothing, so this is handled like the
        // empty case.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
