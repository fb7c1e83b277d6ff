/*
 * Runs a breathalyser test screen that switches between loading, content and error layouts.
 * onCreate binds the views and wires the finish, accept and repeat buttons to step and action
 * listeners that carry state codes. It then sets up the toolbar and calls enableBluetoothAndWait.
 * That method makes sure the Bluetooth adapter is on, waiting through a registered state receiver
 * if needed, and then posts a GPS warning task to run after two seconds. onDestroy releases the
 * breathalyzer connection, when one is held, and any receiver that is still registered.
 */
package com.evbeno.user.module.services.breathalysertest.activity.view

import a.BreathalyzerApi
import a.BreathalyzerTimeoutCallback
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import bs.BluetoothStateChecker
import bs.BluetoothStateReceiver
import c0.GpsWarningRunnable
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import ds.OnReady
import kd.PreferenceHelper
import pn.BreathalyserTestRepository
import qn.BreathalyserTestPresenter
import rd.BaseActivity3
import rn.BreathalyserTestView
import rn.TestActionListener
import rn.TestStepListener

class BreathalyserTestActivity : BaseActivity3(),
    BreathalyserTestView {


    /**
     * View references start null and are filled by findViewById in onCreate, so each use goes
     * through a safe call.
     */
    var customAppBarLayout: InsuranceCustomAppBarLayout? = null

    var loadingScreen: LinearLayout? = null
    var errorScreen: ConstraintLayout? = null
    var contentScreen: ConstraintLayout? = null

    var resultText: TextView? = null
    var infoText: TextView? = null
    var infoErrorText: TextView? = null


    var finishButton: MaterialButton? = null
    var acceptButton: MaterialButton? = null
    var repeatButton: MaterialButton? = null
    var repeatErrorButton: MaterialButton? = null

    val presenter: BreathalyserTestPresenter by lazy {
        BreathalyserTestPresenter(
            BreathalyserTestRepository(
                PreferenceHelper(
                    this,
                    "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }


    /**
     * Connection handle; disconnectBreathalyzer stops its scan, closes its GATT link and then sets
     * it back to null.
     */
    var breathalyzer: BreathalyzerApi? = null

    var scanRequested  = false
    var errorCode      : Int? = null

    /**
     * Set only while the state receiver is registered, so onDestroy knows whether it still needs
     * to unregister it.
     */
    private var registeredBluetoothReceiver: BluetoothStateReceiver? = null


    var licenseKey: String? = "YOUR_BACTRACK_API_KEY"

    /**
     * On timeout, hides the loading and content layouts and shows the error screen with the
     * timeout text.
     */
    val timeoutCallback = object : BreathalyzerTimeoutCallback {
        override fun onTimeout() {
            contentScreen?.visibility = View.GONE
            loadingScreen?.visibility = View.GONE
            errorScreen?.visibility = View.VISIBLE
            infoErrorText?.text = String.format(
                resources.getString(R.string.breathalyser_timeout)
            )
        }
    }

    /**
     * Does nothing when no breathalyzer is held. If stopScan fails with the caught exception type,
     * the stack trace is printed and the disconnect still goes ahead. The reference is cleared at
     * the end, so repeated calls do nothing.
     */
    fun disconnectBreathalyzer() {
        if (breathalyzer != null) {
            if (breathalyzer!!.scanner.scanInProgress) {
                Log.d("BACtrackAPI", "disconnect from breathalyzer called, scan in progress. Stopping.")
                try {
                    breathalyzer!!.scanner.stopScan()
                } catch (exception: BACtrackAPI.a.a_2.c_2) {
                    exception.printStackTrace()
                }
            }

            if (breathalyzer!!.isConnected()) {
                Log.d("BACtrackAPI", "disconnect from breathalyzer called")
                breathalyzer!!.gatt.disconnect()
            }

            breathalyzer = null
        }
    }


    fun enableBluetoothAndWait() {
        val bluetoothStateChecker = BluetoothStateChecker()

        // Called once Bluetooth is on; the no-argument Handler uses the current thread's looper,
        // so the GPS warning runnable runs there after 2000 ms.
        val onReady = object : OnReady {
            override fun onReady() {
                Handler().postDelayed(GpsWarningRunnable(this@BreathalyserTestActivity), 2000)
            }
        }

        val bluetoothStateReceiver = BluetoothStateReceiver(bluetoothStateChecker, this, onReady)
        // Registered before the enabled check so that a state change following the enable()
        // request is not missed.
        registerReceiver(bluetoothStateReceiver,
            IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        )
        registeredBluetoothReceiver = bluetoothStateReceiver
        val  defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        // Bluetooth is already on, so the receiver is not needed: it is removed at once and
        // onReady runs directly instead of waiting for a broadcast.
        if (defaultAdapter.isEnabled) {
            unregisterReceiver(bluetoothStateReceiver)
            registeredBluetoothReceiver = null
            onReady.onReady()
        } else {
            // Asks the adapter to turn on; the registered receiver then handles the state-change
            // broadcast and reaches onReady.
            defaultAdapter.enable()
        }

    }


    /**
     * Shows only the loading layout and hides the other two.
     */
    fun showLoading() {
        contentScreen?.visibility = View.GONE
        loadingScreen?.visibility = View.VISIBLE
        errorScreen?.visibility = View.GONE
    }



    /**
     * Back finishes the activity with its exit transition.
     */
    override fun onBackPressed() {

        finishAfterTransition()
    }

    override fun hideProgress() {
    }

    override fun showError(errorMsg: String) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.breathanalyser_test_activity)

        presenter.attachView(this)

        // Views are looked up after setContentView, because findViewById needs the inflated
        // layout.
        customAppBarLayout    = findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout)
        loadingScreen         = findViewById<LinearLayout>(R.id.loadingScreen)
        contentScreen         = findViewById<ConstraintLayout>(R.id.contentScreen)
        errorScreen           = findViewById<ConstraintLayout>(R.id.errorScreen)
        resultText            = findViewById<TextView>(R.id.tvResult)
        infoText              = findViewById<TextView>(R.id.tvInfo)
        infoErrorText         = findViewById<TextView>(R.id.tvInfoError)
        finishButton          = findViewById<MaterialButton>(R.id.btnFinish)
        acceptButton          = findViewById<MaterialButton>(R.id.btnAccept)
        repeatButton          = findViewById<MaterialButton>(R.id.btnRepeat)
        repeatErrorButton     = findViewById<MaterialButton>(R.id.btnRepeatError)

        // Set click listeners
        finishButton      ?.setOnClickListener(TestStepListener(this, INITIAL_STATE))
        // Finish and repeat use TestStepListener, while accept and repeat-error use
        // TestActionListener; the second argument is a state code, INITIAL_STATE (0) or 1.
        acceptButton      ?.setOnClickListener(TestActionListener(this, INITIAL_STATE))
        repeatButton      ?.setOnClickListener(TestStepListener(this, 1))
        repeatErrorButton ?.setOnClickListener(TestActionListener(this, 1))

        this.setSupportActionBar(customAppBarLayout?.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.breathalyser)
        }

        // Enable Bluetooth before the test starts
        enableBluetoothAndWait()
    }

    /**
     * Detaches first, then unregisters a receiver that may still be waiting, then disconnects the
     * breathalyzer, and only then calls super.onDestroy.
     */
    override fun onDestroy() {

        presenter.detachView()
        registeredBluetoothReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // Already unregistered by the receiver itself.
            }
        }
        registeredBluetoothReceiver = null
        disconnectBreathalyzer()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home starts the exit transition, but the return value still comes from the superclass
        // rather than being true.
        if (item.itemId == android.R.id.home) {
            finishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Simple class name of the view interface.
     */
    val tag = BreathalyserTestView::class.java!!.getSimpleName()


    companion object {
        // Passed as the state code to the finish and accept button listeners.
        const val INITIAL_STATE = 0
    }


}
