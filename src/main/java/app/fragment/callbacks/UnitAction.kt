/*
 * A single shared callback that does nothing when invoked.
 */
package app.fragment.callbacks

object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
