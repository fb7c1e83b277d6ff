/*
 * Calls the given provider and returns its result as a ViewModelStoreOwner. Every mode behaves the
 * same, and a result of any other type makes the cast throw.
 */
package app.routes.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val provider: Function0<Any>,
    private val mode: Int,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return when (mode) {
            0 -> provider.invoke() as ViewModelStoreOwner
            else -> provider.invoke() as ViewModelStoreOwner
        }
    }
}
