/*
 * Builds a ViewModel by scanning its entries for those registered under the requested class and
 * running their initializers with the given extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory(
    vararg initializers: InitializerEntry
) : ViewModelProvider.Factory {

    private val initializers = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Every matching entry is invoked; the last match wins
        var viewModel: T? = null
        for (entry in initializers) {
            if (entry.viewModelClass == modelClass) {
                // A result that is not a T becomes null, clearing any earlier match.
                viewModel = entry.initializer(extras) as? T
            }
        }

        // No match throws IllegalArgumentException.
        require(viewModel != null) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel
    }

}
