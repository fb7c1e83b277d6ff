package app.home.navigation

import androidx.activity.ComponentActivity

/**
 * Returns one of three values supplied by [activity], chosen by [selector].
 */
internal class ComponentViewModelSupplier(
    private val activity: ComponentActivity,
    val selector: Int,
) : Function0<Any?> {
    /**
     * Selector 0 and 1 pick their own value; any other selector picks the third.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
