/*
 * Pairs a ViewModel class with the function that builds it from creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerEntry(
    val viewModelClass: Class<*>,
    val initializer: (CreationExtras) -> ViewModel
)
