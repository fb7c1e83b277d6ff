package app.download.wifi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Devuelve los CreationExtras por defecto del propietario,
 * o CreationExtras.Empty si no los proporciona.
 */
public class DefaultCreationExtrasProvider(private val productor: Lazy<Any>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = productor.value as ViewModelStoreOwner
        // An owner without a default factory yields Empty rather than an error. A value that is
        // not an owner still fails the cast above.
        return (owner as?  HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
