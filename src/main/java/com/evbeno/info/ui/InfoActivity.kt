/*
 * Activity that inflates the info layout with view binding and sets it as its content. It installs
 * the app bar toolbar as the support action bar with a back-icon up button and sends titles to the
 * app bar binding.
 */
package com.evbeno.info.ui

import android.os.Bundle
import base.BaseActivity
import com.evbeno.info.R
import databinding.InfoItemBinding

class InfoActivity : BaseActivity() {
    /**
     * Stays null until onCreate. configureToolbar and applyTitle dereference it with !!, so they
     * must run after inflation.
     */
    private var binding: InfoItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoItemBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun configureToolbar() {
        setSupportActionBar(binding!!.appBar.toolbar)
        supportActionBar?.let { supportActionBar ->
            supportActionBar.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_back)
            }
        }
    }

    override fun applyTitle(title: String) {
        binding!!.appBar.setTitle(title)
    }
}
