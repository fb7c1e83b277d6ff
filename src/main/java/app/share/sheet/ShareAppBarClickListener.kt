/*
 * Adapts a no-argument function to a View click listener, ignoring which view was clicked.
 */
package app.share.sheet

import android.view.View

class ShareAppBarClickListener(private val onClick: Function0<Unit>) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick.invoke()
    }
}
