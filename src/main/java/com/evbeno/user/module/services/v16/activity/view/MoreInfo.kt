/*
 * Runs a two-panel info screen in one layout, a start panel and a V16 info panel, whose visibility
 * is toggled instead of opening new activities. onCreate applies the insurance theme, sets the
 * toolbar, looks up the views and gives the two info buttons their listeners, each built from this
 * activity. Back and the toolbar home button share one rule. If the start panel is hidden, they
 * bring it back and hide the info panel. Otherwise they leave the activity.
 */
package com.evbeno.user.module.services.v16.activity.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import listeners.ExpandClickListener
import listeners.BackClickListener

class MoreInfo : AppCompatActivity() {

    private val customAppBarLayout : InsuranceCustomAppBarLayout by lazy { findViewById(R.id.appBarLayout) }

    private var firstInfoButton: LinearLayout? = null
    private var secondInfoButton: LinearLayout? = null

    private var startScreen: ConstraintLayout? = null
    private var infoV16Screen: ConstraintLayout? = null

    private var iconView: ImageView? = null
    private var infoText1: TextView? = null
    private var infoText2: TextView? = null
    private var wantButton: MaterialButton? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(R.style.Theme_HA_Insurance)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_info)

        setSupportActionBar(customAppBarLayout.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.sos_light)
        }

        startScreen = findViewById(R.id.startScreen)
        infoV16Screen = findViewById(R.id.view_info_v16)

        firstInfoButton = findViewById(R.id.btn_info1)
        secondInfoButton = findViewById(R.id.btn_info2)

        iconView = findViewById(R.id.icon)
        infoText1 = findViewById(R.id.tv_info1)
        infoText2 = findViewById(R.id.tv_info2)
        wantButton = findViewById(R.id.btn_Iwant)

        firstInfoButton?.setOnClickListener(ExpandClickListener(this))
        secondInfoButton?.setOnClickListener(BackClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the start panel is already visible, this calls the overridden onBackPressed, which
        // checks the panel again and finishes through super.
        if (item.itemId == android.R.id.home) {
            if (startScreen?.visibility == View.GONE) {
                startScreen?.visibility = View.VISIBLE
                infoV16Screen?.visibility = View.GONE
            } else onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // If startScreen was not found, the null visibility is not GONE, so back falls through to
        // super and closes the activity.
        if (startScreen?.visibility == View.GONE) {
            startScreen?.visibility = View.VISIBLE
            infoV16Screen?.visibility = View.GONE
        } else super.onBackPressed()
    }
}
