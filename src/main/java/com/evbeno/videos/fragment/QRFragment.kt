/*
 * Shows a screen with one action button whose click goes to ClickHandler with code 4, and it
 * offers two result launchers to callers. The settings launcher and the permission launcher both
 * send their results to QrResultCallback, with codes 0 and 1. onCreateView builds the view,
 * fetches the LocationManager and wires the button, and setupViews sets the screen title.
 */
package com.evbeno.videos.fragment

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseFragment
import app.download.wifi.QrResultCallback
import com.evbeno.videos.R
import androidx.activity.result.contract.ActivityResultContracts
import databinding.QrBinding
import app.videos.ui.ClickHandler

class QRFragment : BaseFragment() {

    lateinit var viewRoot: ConstraintLayout
    lateinit var locationManager: LocationManager
    val TAG = "QRFragment"
    private var _binding : QrBinding? = null
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QrResultCallback(this, 0)::onActivityResult)
    /**
     * Exposes the private settings launcher to outside callers as a read-only property.
     */
    val intentLauncher get() = settingsLauncher
    /**
     * This launcher and the settings launcher are both registered at construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), QrResultCallback(this, 1)::onActivityResult)



    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = QrBinding.inflate(inflater, parent, false)
        viewRoot = _binding!!.root
        // Obtained from the view's context, so it is set only once onCreateView has run.
        locationManager = viewRoot.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        _binding!!.actionButton.setOnClickListener(ClickHandler(this, 4))
        return viewRoot
    }



    override fun setupViews() {
        setTitle(getCleanString(R.string.qr_consult))
    }


}
