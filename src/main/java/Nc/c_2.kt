/*
 * Walks char codes from first by step, returning last once and then throwing; when first lies
 * beyond last for the step's sign, hasNext starts false.
 */
package Nc

import java.util.NoSuchElementException

class c_2(first: Char, last: Char, step: Int) : CharIterator() {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step: Int = step
    /**
     * An empty iterator starts at finalElement so that nextChar throws at once.
     */
    private var next: Int = if (hasNext) first.code else this.finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            hasNext = false
        } else {
            next = (next + step)
        }
        return value.toChar()
    }
}
