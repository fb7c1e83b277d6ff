/*
 * Inflates the video download layout, stores its navigation host in the inherited navHostFragment
 * and registers a destination listener on it. The binding is nullable and read with !!, so
 * setupToolbar and setToolbarTitle depend on onCreate having run first.
 */
package com.evbeno.videos.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import databinding.LayoutVideoDownloadBinding
import app.videos.ui.NavDestinationListener
import app.ui.BaseActivity2

class VideoActivity : BaseActivity2 (){
    var binding: LayoutVideoDownloadBinding? = null
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutVideoDownloadBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The cast throws ClassCastException if the request container does not hold a
        // NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(binding!!.request.id) as NavHostFragment
        navHostFragment = navHost
        navHost.navController.addOnDestinationChangedListener(NavDestinationListener(this, 1))
    }
   override fun setupToolbar() {
        setSupportActionBar(binding!!.appBar.toolbar)

    }

    override fun setToolbarTitle(title: String) {
        binding!!.appBar.apply {
            setTitle(title)
            // Each title change sets the skip action again, and a tap on it finishes the activity.
            setTvSkipClickListener {
                finish()
            }
        }
    }

}
