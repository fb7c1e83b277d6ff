/*
 * Returns the owner producer's result on each call without caching it; the action value does not
 * change the result.
 */
package app.geofence.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val action: Int
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return when (action) {
            0 -> ownerProducer()
            else -> ownerProducer()
        }
    }
}
