/*
 * Forces the lazy producer and returns its ViewModelStore, throwing if it is not a
 * ViewModelStoreOwner.
 */
package app.download.wifi

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Devuelve el ViewModelStore del propietario perezoso.
 */
public class ViewModelStoreGetter(private val productor: Lazy<Any>, mode: Int) : () -> Any {

    override fun invoke(): Any {
        return (productor.value as ViewModelStoreOwner).viewModelStore
    }
}
