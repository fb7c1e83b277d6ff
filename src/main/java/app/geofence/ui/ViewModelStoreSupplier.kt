/*
 * Returns the view model store of the lazily resolved owner for any action value; a null owner
 * makes the non-null assertion throw NullPointerException.
 */
package app.geofence.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val ownerProducer: Lazy<ViewModelStoreOwner?>,
    private val action: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (action) {
            0 -> ownerProducer.value!!.viewModelStore
            else -> ownerProducer.value!!.viewModelStore
        }
    }
}
