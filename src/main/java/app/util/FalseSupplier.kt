/*
 * A function object that takes no arguments and always returns false.
 */
package app.util

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
