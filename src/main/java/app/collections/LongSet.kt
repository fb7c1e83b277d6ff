/*
 * Keeps distinct longs in insertion order in a growable array: add scans linearly for a duplicate,
 * and removeAt shifts later entries left.
 */
package app.collections

class LongSet {

    var values = LongArray(2)
    var size = 0

    fun add(value: Long) {
        for (i in 0 until size) {
            if (values[i] == value)
                return
        }

        val index = size

        if (index >= values.size)
            // Capacity doubles; for example, adding a third value to a full array of 2 grows it to
            // 4.
            values = values.copyOf(maxOf(index + 1, values.size * 2))

        values[index] = value

        if (index >= size)
            size = index + 1
    }

    fun removeAt(index: Int) {
        val count = size
        // An index at or past size leaves the set unchanged.
        size = if (index < count)
            count - 1
        else
            return
        var i = index
        while (i < count - 1) {
            values[i] = values[i + 1]
            ++i
        }
    }

}
