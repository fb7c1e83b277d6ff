/*
 * A function object that, whatever its argument, always throws IndexOutOfBoundsException naming
 * index.
 */
package uc

class C_2(val index: Int) : (Int) -> Nothing {
    override fun invoke(argument: Int): Nothing {
        throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
    }
}
