package base

import app.ui.BaseActivity2

/** A screen with its own app bar whose title the screen's fragments set. */
abstract class BaseActivity : BaseActivity2() {
    open fun setTitle(title: String?) {}

    override fun setScreenTitle(title: String) = setTitle(title)
}
