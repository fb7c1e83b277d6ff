/*
 * Calls the source and returns its result cast to ViewModelStoreOwner, for either kind; any other
 * result throws.
 */
package app.statistics.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(private val source: () -> Any?, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> source.invoke() as ViewModelStoreOwner
            else -> source.invoke() as ViewModelStoreOwner
        }
    }
}
