/*
 * Supplies a value from a fragment on demand: action 0 yields its arguments, throwing
 * IllegalStateException when they are null, and any other action yields the fragment itself.
 */
package app.geofence.ui

import androidx.fragment.app.Fragment

class FragmentArgumentsSupplier(
    private val action: Int,
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            1 -> fragment
            else -> fragment
        }
    }
}
