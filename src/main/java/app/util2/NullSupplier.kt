/*
 * A single shared function object that returns null on every call.
 */
package app.util2

object NullSupplier : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
