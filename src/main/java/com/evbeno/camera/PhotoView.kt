/*
 * A camera screen view that inflates its layout and fills its title and icon from XML attributes.
 * When startCamera is called, it replaces that title and icon, binds the camera once the camera
 * provider is ready, and wires the shutter button. Both constructors run inflateLayout before
 * applyAttributes, because the attribute step writes into the views that inflation looks up. The
 * close and gallery buttons forward clicks to optional lambdas. A captured bitmap is written as a
 * JPEG into the cache directory, and its file Uri goes to the caller's preview callback.
 */
package com.evbeno.camera

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.camera.CaptureClickListener
import app.camera.CameraBindTask
import capture.CaptureCallback
import capture.PhotoCaptureCallback
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs
import java.io.File

class PhotoView : CustomView {

    companion object {
        @JvmField
        val DEFAULT_STYLE = 0
    }

    /**
     * These lateinit views are assigned only in inflateLayout, so reading any of them before it
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var previewView: PreviewView
    lateinit var btnTakePhoto: ImageView
    lateinit var btnOpenGallery: LinearLayout
    lateinit var bottomBar: LinearLayout
    lateinit var btnClose: ImageView
    lateinit var textView: TextView
    lateinit var imageView: ImageView
    lateinit var llLoading: View

    constructor(context: Context) : super(context, null, DEFAULT_STYLE) {
        inflateLayout(context)
        applyAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE) {
        inflateLayout(context)
        applyAttributes()
    }

    fun inflateLayout(context: Context?) {
        // The layout is inflated into this view, and the returned root is stored in viewRoot
        // before the children are looked up by id.
        viewRoot = inflate(context, R.layout.view_photo, this)
        viewRoot?.run {
            btnClose = findViewById(R.id.photoCloseButton)
            textView = findViewById(R.id.photoTitleText)
            imageView = findViewById(R.id.photoIcon)
            btnTakePhoto = findViewById(R.id.takePhotoButton)
            btnOpenGallery = findViewById(R.id.openGalleryButton)
            bottomBar = findViewById(R.id.photoBottomBar)
            previewView = findViewById(R.id.previewViewCamera)
            llLoading = findViewById(R.id.photoLoading)
        }
    }

    /**
     * Index 0 of the styled attributes is read as the icon drawable and index 1 as the title. With
     * no drawable the icon is hidden, and with no string the title becomes empty.
     */
    fun applyAttributes() {
        context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs, 0, 0).run {
            imageView.isVisible = getDrawable(0) != null
            if (imageView.isVisible) {
                imageView.setImageDrawable(getDrawable(0))
            }
            textView.text = getString(1).orEmpty()
            // The typed array is recycled last, so every attribute read must come before this
            // call.
            recycle()
        }
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        btnClose.setOnClickListener { listener?.invoke() }
    }

    fun setOnGalleryListener(listener: (() -> Unit)?) {
        btnOpenGallery.setOnClickListener { listener?.invoke() }
    }

    /**
     * Each call adds a new provider listener and replaces the shutter click listener, so only the
     * callback from the latest call receives captures.
     */
    fun startCamera(
        lifecycleOwner: LifecycleOwner,
        title: String,
        overlay: Int?,
        isFlash: Boolean,
        imageCapture: ImageCapture,
        imageAnalysis: ImageAnalysis,
        callback: PhotoCaptureCallback?
    ) {
        // The title and overlay here replace whatever the XML attributes set. A null overlay hides
        // the icon.
        textView.text = title
        imageView.isVisible = overlay != null
        if (overlay != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, overlay))
        }

        // Binding is deferred. CameraBindTask runs on the main thread only after the provider
        // future completes, so the camera is not yet bound when this method returns.
        ProcessCameraProvider.getInstance(context).let { future ->
            future.addListener(
                CameraBindTask(
                    cameraProviderFuture = future,
                    lifecycleOwner = lifecycleOwner,
                    imageAnalysis = imageAnalysis,
                    imageCapture = imageCapture,
                    photoView = this
                ), ContextCompat.getMainExecutor(context)
            )
        }

        btnTakePhoto.setOnClickListener(
            CaptureClickListener(
                photoView = this,
                imageCapture = imageCapture,
                isFrontCamera = isFlash,
                callback = object : CaptureCallback {
                    // The picture goes to the preview as a file of the cache.
                    override fun onImageCaptured(bitmap: Bitmap) {
                        // Files are named by the current time in milliseconds, so each shot gets a
                        // new file and earlier ones remain in the cache.
                        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
                        // Quality 90 is on the 0 to 100 JPEG scale, and use closes the stream even
                        // if compress throws.
                        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                        // With a null callback the file is still written, but no one is told its
                        // Uri.
                        callback?.onPreview(Uri.fromFile(file))
                    }
                }
            )
        )
    }

}
