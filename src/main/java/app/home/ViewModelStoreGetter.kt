/*
 * Resolves the lazy owner when invoked and returns its view model store; both caseId branches
 * behave the same.
 */
package app.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Returns the `viewModelStore` of a lazily resolved `ViewModelStoreOwner`. */
class ViewModelStoreGetter(val lazyOwner: Lazy<ViewModelStoreOwner>, val caseId: Int) :
  Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return when (caseId) {
      0 -> lazyOwner.value.viewModelStore
      else -> lazyOwner.value.viewModelStore
    }
  }
}
