package com.evbeno.selflink.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ui.binding.QrScanHolder
import app.fragment.callbacks.QrResultListener
import callbacks.ScanQrBackAction
import app.fragment.callbacks.ScanQrEventHandler
import app.fragment.callbacks.ScanQrPermissionAction
import com.evbeno.R
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.TwoButton
import app.consent.InfoTwoButtonDialogFragment
import app.selflink.ScanQrViewModel
import app.ui.BaseFragment

class ScanQrFragment : BaseFragment() {
	private var binding: QrScanHolder? = null
	lateinit var viewRoot: ConstraintLayout
	val viewModel: ScanQrViewModel by viewModels()
	var isFirstLaunch = true
	/**
	 * Registered as a property so it exists before the fragment is created. The activity result
	 * API rejects registration once the lifecycle has reached STARTED.
	 */
	private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
		onCameraPermissionResult(result)
	}
	private fun onCameraPermissionResult(isCameraPermissionGranted: Boolean) {
		if (isCameraPermissionGranted) {
			// Both calls dereference binding, so the result must arrive while the view from
			// onCreateView still exists.
			binding!!.scanView.bindCamera(this, QrResultListener(this))
			binding!!.scanView.setOnBackClickListener(ScanQrBackAction(this, 2))
		} else {
			// When permission is refused the scanner stays unbound. The dialog offers a close
			// button and a settings button, told apart by the codes 1 and 2.
			showDialog(InfoTwoButtonDialogFragment.newInstance(InfoDialog(
				img = R.drawable.image_qr_warning, title = getString(R.string.no_camera_permission_title), body = getString(R.string.no_camera_permission_info)
			), TwoButton(
				cancel = OneButton(
					name = this@ScanQrFragment.getCleanString(R.string.no_camera_permission_close), onClick = ScanQrPermissionAction(this@ScanQrFragment, 2)
				), accept = OneButton(
					name = this@ScanQrFragment.getCleanString(R.string.no_camera_permission_settings), onClick = ScanQrPermissionAction(this@ScanQrFragment, 1)
				)
			)))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		inflater.inflate(R.layout.fragment_scan_qr, container, false).let {
			binding = QrScanHolder.bind(it)
			viewRoot = binding!!.root
			return viewRoot
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Stops the scanner's executor along with the view. Binding must already have been set by
		// onCreateView.
		binding!!.scanView.shutdownExecutor()
	}

	override fun setupViews() {
		// Asked on every setupViews call. When permission is already held, the launcher reports
		// true without showing a prompt.
		permissionLauncher.launch(Manifest.permission.CAMERA)
		viewModel.events.observe(this, Observer(ScanQrEventHandler(this)))
	}
}
