/*
 * Click handler for driving score rows whose click and long-click callbacks both do nothing.
 */
package com.evbeno.user.ui.dashboard

import android.view.View
import listeners.OnRecyclerItemClickListener

class DrivingItemListener : OnRecyclerItemClickListener {
    override fun onItemClick(view: View, position: Int) {}

    override fun onItemLongClick(view: View, position: Int) {}
}
