/*
 * A screen that activates assistance. The user enters a plate and an ID number, then scans a QR
 * code, and the code's public code is sent with those inputs to the registration presenter.
 * onCreate attaches the presenter, passes any contract extra to the presenter's view, looks up the
 * screens and wires the buttons. The next button and the QR button both call showQrScanner, which
 * asks for camera permission and shows only the QR panel. The scan result comes back through
 * onActivityResult, which reads the JSON and calls the presenter's second registration step.
 */
package com.evbeno.user.module.services.activate_assistant.activity.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import assistance.ActivateAssistanceView
import base.BaseActivity
import com.google.android.material.button.MaterialButton
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import interactors.RegistrationInteractor
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceHelper
import presenters.RegistrationPresenter
import presenters.RegistrationPresenterImpl
import responses.ApiResponse
import tracking.ScanTracker
import utils.ContractParser
import utils.DateFormatters

class ActivateAssistanceActivity : BaseActivity(), ActivateAssistanceView {

    /**
     * Built lazily on first use, which is the attachView call in onCreate. Its interactor reads
     * preferences stored under EVBENO_PREF.
     */
    val presenter: RegistrationPresenter by lazy {
        RegistrationPresenterImpl(
            RegistrationInteractor(PreferenceHelper(this, "EVBENO_PREF"),
                ApiHelperImpl<Any?>())
        )
    }
    var contentScreen: LinearLayout? = null
    var connectedScreen: LinearLayout? = null
    var errorScreen: LinearLayout? = null
    var qrScreen: LinearLayout? = null
    var doneButton: MaterialButton? = null
    var acceptButton: MaterialButton? = null
    var cameraPermissionGranted = false
    var scanTracker: ScanTracker? = null
    var contract: ApiResponse? = null
    var appBarLayout: InsuranceCustomAppBarLayout? = null
    var plateInput: EditText? = null
    var dniInput: EditText? = null
    var nextButton: Button? = null
    override fun onSuccess() {
    }

    override fun onError(errorMsg: String) {
    }

    /**
     * On API 23 and up, this asks for the camera with request code 300 if it is not yet granted,
     * and sets cameraPermissionGranted if it already is. Below API 23 nothing runs and the flag
     * stays false.
     */
    fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!DateFormatters.permissions.hasPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA)
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    300
                )
            } else {
                cameraPermissionGranted = true
            }
        }
    }

    fun showQrScanner() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard left open from typing the plate or ID before the form is hidden.
        imm.hideSoftInputFromWindow(contentScreen?.windowToken, 0);
        requestCameraPermission()
        // After this switch, only the QR panel and the app bar stay visible.
        contentScreen?.visibility = View.GONE
        connectedScreen?.visibility = View.GONE
        errorScreen?.visibility = View.GONE
        qrScreen?.visibility = View.VISIBLE
        appBarLayout?.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that do not come from the ZXing scanner,
        // and those are passed on to the superclass.
        val scanResult: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult == null) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            // A cancelled scan leaves contents null, so nothing is sent.
            if (scanResult.contents != null) {
                // The scanned QR code holds a JSON object with the public code
                try {
                val obj =
                    JSONObject(scanResult.contents)
                val publicCode = obj.getString("publicCode")
                // If an input view is null, the safe call gives null and toString() turns it into
                // the text "null", which is then sent as the value.
                val dni = dniInput?.text.toString()
                val plate = plateInput?.text.toString()
                presenter.performPostRegisterCustomerVehicleStep2(publicCode, dni, plate)
                } catch (e: JSONException) {
                    // Contents without the expected JSON are ignored and nothing is sent.
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activate_assistance_activity)
        presenter.attachView(this)
        // attachView runs before this, so presenter.view() can take the contract. The "contract"
        // extra must hold a non-null string, or the !! throws.
        if (intent != null && intent.extras != null) {
            if (intent.extras!!
                    .containsKey("contract")
            ) {
                if (presenter.view() != null) {
                    presenter.view()
                        ?.setContract(
                            ContractParser.instance.parseContract(
                                intent.extras!!.getString(
                                    "contract"
                                )!!
                            )
                        )
                }
            }
        }
        // Views are looked up only after setContentView. Until then every screen field is null,
        // and the safe calls in showQrScanner do nothing.
        appBarLayout = findViewById(R.id.appBarLayout)
        scanTracker = ScanTracker()
        plateInput = findViewById(R.id.etPlate)
        dniInput = findViewById(R.id.etDNI)
        nextButton = findViewById(R.id.btnNext)
        contentScreen = findViewById(R.id.contentScreen)
        connectedScreen = findViewById(R.id.connectedScreen)
        errorScreen = findViewById(R.id.errorScreen)
        doneButton = findViewById(R.id.btnListo)
        acceptButton = findViewById(R.id.btnAccept)
        qrScreen = findViewById(R.id.qrScreen)
        val qrButton = findViewById<MaterialButton>(R.id.btn_to_qr_reader_activity)
        // The QR button and the next button lead to the same scanner switch, and neither checks
        // the plate or ID fields first.
        qrButton?.setOnClickListener { showQrScanner() }
        // Accepting an error only hides the error panel and leaves the other panels as they are.
        acceptButton?.setOnClickListener { errorScreen?.visibility = View.GONE }
        nextButton?.setOnClickListener {
            showQrScanner()
        }
        doneButton?.setOnClickListener { finish() }
        setSupportActionBar(appBarLayout?.toolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
            getSupportActionBar()!!.title = getString(R.string.activation)
        }
    }
}
