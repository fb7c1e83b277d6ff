package base

import app.ui.BaseActivity2

/** A screen that also takes results by key from its dialogs. */
abstract class ViewActivity : BaseActivity2() {
    abstract fun onResult(key: String)
}
