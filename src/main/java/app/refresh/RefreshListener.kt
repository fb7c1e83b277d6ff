package app.refresh

import drawer.DrawerItemListener

/** A drawer listener that reloads the data behind the screen. */
interface RefreshListener : DrawerItemListener {
    fun refreshData()
}
