/*
 * Runs the camera screen for one document, whose id comes from the hosting activity's intent. The
 * camera starts from onCreate when the CAMERA permission is already held, otherwise after the
 * permission request grants it. startCamera builds the capture and analysis use cases and chooses
 * a title, an overlay and flash for the document id before handing them to the camera view. A
 * photo from the camera view's onPreview callback or from the gallery picker is stored in
 * photoUri, and navigateToPreview decodes it, rotates it by EXIF and moves to the preview. While
 * resumed, an orientation listener and a display listener keep the capture's target rotation up to
 * date.
 */
package com.evbeno.documentation.ui.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import capture.PhotoCaptureCallback
import com.evbeno.documentation.R
import databinding.TakePhotoBinding
import app.helpers.ImageUtils
import app.helpers.PermissionUtils
import navigation.PhotoPreviewAction
import app.ui.BaseFragment

class TakePhotoFragment : BaseFragment() {

    private lateinit var viewRoot : ConstraintLayout

    /**
     * Lazy, so views set up by startCamera during onCreate are the same ones onCreateView later
     * returns.
     */
    private val binding by lazy { TakePhotoBinding.inflate(layoutInflater) }

    private var documentId = ""

    // camera
    private var photoUri: Uri? = null
    private lateinit var imageCapture: ImageCapture
    private lateinit var imageAnalysis: ImageAnalysis

    /**
     * Created on its first use in onResume; for example, an orientation of 90 maps to
     * ROTATION_270, and ORIENTATION_UNKNOWN (-1, device lying flat) falls to ROTATION_0.
     */
    private val orientationListener by lazy {
        object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                // Calcular la rotación real de la captura
                val rotation = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270  // Derecha
                    in 135..224 -> Surface.ROTATION_180 // Boca abajo
                    in 225..314 -> Surface.ROTATION_90  // Izquierda
                    else -> Surface.ROTATION_0          // Vertical normal
                }
                // Checked because the listener can fire before startCamera has run, for instance
                // while the permission is still pending.
                if (::imageCapture.isInitialized) imageCapture.targetRotation = rotation
            }
        }
    }

    /**
     * Writes the same targetRotation as the orientation listener, so whichever fires last decides
     * the value.
     */
    private val displayListener = object : android.hardware.display.DisplayManager.DisplayListener {
        override fun onDisplayChanged(displayId: Int) {
            if (::imageCapture.isInitialized) {
                imageCapture.targetRotation = requireActivity().windowManager.defaultDisplay.rotation
            }
        }
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) startCamera()
        else requestCameraPermissions.launch(Manifest.permission.CAMERA)
    }

    private val captureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) navigateToPreview()
    }

    /**
     * GetContent gives null when the user backs out, and then nothing happens.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            photoUri = it
            navigateToPreview()
        }
    }

    /**
     * A denial leaves the camera unstarted.
     */
    private val requestCameraPermissions = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) startCamera()
    }

    private val requestSettingsPermissions = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) startCamera()
    }

    /**
     * Only these five exact ids count as vehicle documents; the answer also decides landscape mode
     * and is passed on in navigateToPreview.
     */
    fun isVehicleDocument(): Boolean =
        documentId == "Vehiculo_Frontal" ||
        documentId == "Vehiculo_Trasero" ||
        documentId == "Vehiculo_Lateral_Derecho" ||
        documentId == "Vehiculo_Lateral_Izquierdo" ||
        documentId == "Cuentakilometros"

    fun startCamera() {
        // A missing extra gives "", which matches no case below and gets the license-back title
        // and overlay.
        documentId = activity?.intent?.extras?.getString("documentId") ?: ""

        if (isVehicleDocument()) {
            // There is no else branch, so other documents keep whatever orientation the activity
            // already has.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        binding.photoCameraView.setOnCloseListener { findNavController().popBackStack() }
        binding.photoCameraView.setOnGalleryListener { pickImageLauncher.launch("image/*") }

        // Built again on every call, so a later startCamera replaces the use cases the listeners
        // update.
        imageAnalysis = ImageAnalysis.Builder().build()
        imageCapture = ImageCapture.Builder().build()

        // title text and overlay resource shown by the camera view
        val (titleValue, overlayValue) = when (documentId) {
            "Carnet_Tomador_Frontal", "Carnet_Propietario_Frontal" -> {getString(R.string.camera_documentation_description) to R.drawable.overlay_id_front }
            "Permiso_Circulacion", "ITV_Ficha_Tecnica" -> {getString(R.string.documentation_certificate_description) to null }
            "Vehiculo_Frontal" -> {getString(R.string.car_front_camera_description) to R.drawable.overlay_car_front }
            "Vehiculo_Trasero" -> {getString(R.string.car_back_camera_description) to R.drawable.overlay_car_back }
            "Vehiculo_Lateral_Izquierdo" -> {getString(R.string.car_left_camera_description) to R.drawable.overlay_car_left }
            "Vehiculo_Lateral_Derecho" -> {getString(R.string.car_right_camera_description) to R.drawable.overlay_car_right }
            "Cuentakilometros" -> {getString(R.string.label_photo_check_km_title) to null }
            else -> if (documentId.contains("Frontal")) {
                getString(R.string.license_front_camera_description) to R.drawable.overlay_license_front
            } else {
                getString(R.string.license_back_camera_description) to R.drawable.overlay_license_back
            }
        }

        binding.photoCameraView.startCamera(
            lifecycleOwner = this@TakePhotoFragment,
            title = titleValue,
            overlay = overlayValue,
            isFlash = documentId.contains("Carnet_Conductor_Frontal")
                    || documentId.contains("Carnet_Conductor_Trasero")
                    || documentId == "Carnet_Tomador_Frontal"
                    || documentId == "Carnet_Propietario_Frontal",
            imageCapture = imageCapture,
            imageAnalysis = imageAnalysis,
            callback = object : PhotoCaptureCallback {
            override fun onFlashChanged(state: Boolean) {
                imageCapture.flashMode = if (state) ImageCapture.FLASH_MODE_ON
                else ImageCapture.FLASH_MODE_OFF
            }

            override fun onPreview(uri: Uri) {
                photoUri = uri
                navigateToPreview()
            }

            override fun onCancel() { findNavController().popBackStack() }

            // Ignored here.
            override fun onAutoVoiceChanged(state: Boolean) {}
        })
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ) : View {
        viewRoot = binding.root
        return viewRoot
    }

    fun navigateToPreview() {
        // With no Uri stored this returns at once; a bitmap that cannot be decoded also means no
        // navigation.
        val imagePath = photoUri ?: return
        ImageUtils.decodeBitmap(requireContext(), imagePath)?.let { bitmap ->
            val rotatedBitmap = ImageUtils.rotateByExif(requireContext(), imagePath, bitmap) ?: bitmap

            findNavController().navigate(PhotoPreviewAction(
                imagePath.toString(),
                rotatedBitmap,
                isVehicleDocument()
            ))
        }
    }

    override fun setupViews() {}

    override fun onResume() {
        super.onResume()
        orientationListener.enable()
        // Uses viewRoot for the context, which onCreateView has already set by the time onResume
        // runs; onPause unregisters the same listener.
        val displayManager = viewRoot.context.getSystemService(android.content.Context.DISPLAY_SERVICE) as android.hardware.display.DisplayManager
        displayManager.registerDisplayListener(displayListener, null)
    }

    override fun onPause() {
        super.onPause()
        orientationListener.disable()
        val displayManager = viewRoot.context.getSystemService(android.content.Context.DISPLAY_SERVICE) as android.hardware.display.DisplayManager
        displayManager.unregisterDisplayListener(displayListener)
    }
}
