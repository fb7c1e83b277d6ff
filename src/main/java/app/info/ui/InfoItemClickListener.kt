/*
 * Runs the item's click callback with false whenever the view is clicked.
 */
package app.info.ui

import android.view.View

class InfoItemClickListener(private val item: InfoItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        item.onClick(false)
    }
}
