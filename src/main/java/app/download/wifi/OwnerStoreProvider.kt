package app.download.wifi

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Devuelve el ViewModelStoreOwner que entrega el productor.
 */
public class OwnerStoreProvider(private val provider: () -> Any, mode: Int) : () -> Any {

    /**
     * Throws ClassCastException if the provider returns a non-owner.
     */
    override fun invoke(): Any {
        return provider() as ViewModelStoreOwner
    }
}
