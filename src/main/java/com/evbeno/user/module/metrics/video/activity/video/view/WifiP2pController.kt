/*
 * Makes sure one shared P2pManager exists, creating it on first use, and sets it to the default
 * AppConfig. P2pHelper.get(context) runs before that step.
 */
package com.evbeno.user.module.metrics.video.activity.video.view

import android.content.Context
import p2p.P2pManager
import wifidirect.P2pHelper
import config.AppConfig

class WifiP2pController(context: Context) {

    var p2pManager: P2pManager? = null

    init {
        P2pHelper.get(context)
        // One shared manager for the whole app
        if (P2pManager.instance == null) {
            P2pManager.instance = P2pManager(context)
        }
        p2pManager = P2pManager.instance
        p2pManager?.appConfig = AppConfig.DEFAULT
    }
}
