/*
 * Returns the fragment itself for kind 0 and its arguments Bundle for any other kind.
 */
package app.documentation.ui

import androidx.fragment.app.Fragment

class FragmentArgsProvider(private val kind: Int, private val fragment: Fragment) : Function0<Any?> {

    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                fragment
            }
            else -> {
                // Missing arguments throw IllegalStateException rather than returning null.
                fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
            }
        }
    }
}
