package base

import app.ui.BaseActivity2

/** A screen that sets up its own app bar and shows the screen's title in it. */
abstract class BaseActivity : BaseActivity2() {

    open fun configureToolbar() {}

    open fun applyTitle(title: String) {}

    override fun setupToolbar() = configureToolbar()

    override fun setScreenTitle(title: String) = applyTitle(title)
}
