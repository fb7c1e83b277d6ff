package base

import app.ui.BaseActivity2

/** A screen with its own app bar whose title the screen's fragments set. */
abstract class BaseActivity : BaseActivity2() {
    open fun setTitle(title: String?) {}

    override fun setScreenTitle(title: String) = setTitle(title)
/** A screen that sets up its own app bar and shows the screen's title in it. */
abstract class BaseActivity : BaseActivity2() {

    open fun configureToolbar() {}

    open fun applyTitle(title: String) {}

    override fun setupToolbar() = configureToolbar()

    override fun setScreenTitle(title: String) = applyTitle(title)
}
