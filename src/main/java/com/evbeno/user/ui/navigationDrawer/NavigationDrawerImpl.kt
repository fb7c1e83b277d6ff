package com.evbeno.user.ui.navigationDrawer

import drawer.DrawerItemListener
import drawer.DrawerStatus
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigation.NavigationView

/**
 * Simple class to implement the [NavigationView] and detect Drawer listeners for our side menu.
 */

class NavigationDrawerImpl : NavigationView {

	//Listeners
	var itemListener: DrawerItemListener? = null
	/**
	 * Both listeners start null, and this class only holds them for whoever assigns them.
	 */
	var menuListener: DrawerStatus? = null

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

}
