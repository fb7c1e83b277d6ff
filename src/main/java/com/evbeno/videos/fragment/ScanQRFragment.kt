/*
 * Hosts a camera scan view that is bound to this fragment, with scan results going to
 * ScanQrResultListener. setupViews also observes the WifiViewModel's events through
 * ScanQrEventHandler and sends a back click to DeferredViewAction with code 2. onDestroyView shuts
 * down the scan view's executor, which ends the scanning work together with the view.
 */
package com.evbeno.videos.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ui.BaseFragment
import app.download.wifi.FunctionObserver
import app.download.wifi.ScanQrResultListener
import databinding.ScanQrBinding
import app.videos.ui.DeferredViewAction
import app.video2.WifiViewModel
import app.download.wifi.ScanQrEventHandler

/*
        QR SCAN
 */
class ScanQRFragment : BaseFragment() {

    lateinit var viewRoot: ConstraintLayout
    private var binding: ScanQrBinding? = null
    val viewModel: WifiViewModel by viewModels()
    var scanEnabled: Boolean = true


    override
    fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScanQrBinding.inflate(inflater, parent, false)
        // The local binding shadows the property, so the explicit this@ScanQRFragment qualifier is
        // needed to store it in the field.
        this@ScanQRFragment.binding = binding
        viewRoot = binding.root
        return viewRoot
    }


    override fun setupViews() {

        // Uses the fragment itself as the lifecycle owner rather than viewLifecycleOwner, so this
        // observer stays registered for as long as the fragment lives.
        viewModel.events.observe(this, FunctionObserver(2, ScanQrEventHandler(this)))

        binding!!.scanView.run {
            bindCamera(this@ScanQRFragment, ScanQrResultListener(this@ScanQRFragment))
            setOnBackClickListener { DeferredViewAction(this@ScanQRFragment, 2)() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The !! throws if this runs without onCreateView having set the binding.
        binding!!.scanView.shutdownExecutor()
    }

}
