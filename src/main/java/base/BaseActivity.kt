package base

import app.ui.BaseActivity2

/** A screen that sets up its own app bar and shows the title that its fragments set. */
abstract class BaseActivity : BaseActivity2() {
    open fun setTitle(title: String?) {}

    open fun configureToolbar() {}

    open fun applyTitle(title: String) {}

    override fun setupToolbar() = configureToolbar()

    override fun setScreenTitle(title: String) {
        setTitle(title)
        applyTitle(title)
    }
}
