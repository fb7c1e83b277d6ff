/*
 * Returns the wrapped fragment on every call, whatever kind holds, so it can serve as a fragment
 * supplier.
 */
package app.statistics.ui

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val kind: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> fragment
        }
    }
}
