package app.ui

/**
 * Base of the screens that set up their own app bar: setupToolbar runs once the content view is set.
 */
abstract class BaseActivity2 : BaseActivity() {

    open fun setupToolbar() {}

    override fun setupViews() {
        setupToolbar()
    }

    /** Shows the title of the screen in the app bar. */
    open fun setScreenTitle(title: String) {}

    override fun setToolbarTitle(title: String) = setScreenTitle(title)
}
