/*
 * Supplies a value on demand: mode 0 returns the fragment's arguments and throws
 * IllegalStateException when they are null; every other mode returns the fragment itself.
 */
package app.routes.ui

import androidx.fragment.app.Fragment

class FragmentArgumentProvider(
    private val mode: Int,
    private val fragment: Fragment
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
            1 -> fragment
            else -> fragment
        }
    }
}
