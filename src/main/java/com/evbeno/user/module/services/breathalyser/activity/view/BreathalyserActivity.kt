/*
 * A breathalyser menu screen. It sets up the toolbar with a back arrow and a title, asks for fine
 * location permission on start, and attaches ExpandClickListener and BackClickListener to its two
 * entries. The toolbar home button and the back key both just finish the activity.
 */
package com.evbeno.user.module.services.breathalyser.activity.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import com.evbeno.user.R
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import utils.DateFormatters
import base.BaseActivity3
import base.BreathalyserView
import listeners.BackClickListener
import listeners.ExpandClickListener

class BreathalyserActivity : BaseActivity3(), BreathalyserView {

    /**
     * These lazy lookups run on first access, which comes after setContentView in onCreate, so
     * they find the inflated views.
     */
    private val customAppBarLayout by lazy { findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout) }
    private val btnBreathanalyser by lazy { findViewById<LinearLayout>(R.id.btnBreathanalyser) }
    private val btnHistoricBreath by lazy { findViewById<LinearLayout>(R.id.btnBreathHistoric) }

    var cameraPermissionGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.breathanalyser_activity)
        setSupportActionBar(customAppBarLayout.toolbar)

        supportActionBar?.let { bar ->
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowHomeEnabled(true)
            bar.title = getString(R.string.breathalyser)
        }
        requestLocationPermission()
        btnBreathanalyser.setOnClickListener(ExpandClickListener(this))
        btnHistoricBreath.setOnClickListener(BackClickListener(this))
    }

    override fun onSuccess() {
    }

    override fun onError(errorMsg: String) {

    }

    /**
     * Uses request code 301. When fine location is already granted on API 23 and up, it sets
     * cameraPermissionGranted; below API 23 the flag stays false.
     */
    fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!DateFormatters.permissions.hasPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    301
                )
            } else {
                cameraPermissionGranted = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Finishes directly without calling the superclass.
     */
    override fun onBackPressed() {
        finish()
    }
}
