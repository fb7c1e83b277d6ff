package com.evbeno.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.lifecycle.w_2
import app.camera.CaptureClickListener
import app.camera.CameraBindTask
import com.evbeno.user.ui.CustomView
import l1.b_2
import photo.PhotoCaptureCallback
import res.styleable.StyleableAttrs
import x.F_2
import x.S_2

class PhotoView : CustomView {

    companion object {
        @JvmField
        val DEFAULT_STYLE = 0
    }

    lateinit var previewView: PreviewView
    lateinit var btnTakePhoto: ImageView
    lateinit var btnOpenGallery: LinearLayout
    lateinit var bottomBar: LinearLayout
    lateinit var btnClose: ImageView
    lateinit var textView: TextView
    lateinit var imageView: ImageView

    /**
     * Inflation must come before applyAttributes, which writes to the lateinit children and would
     * throw if they were still unset.
     */
    constructor(context: Context) : super(context, null, DEFAULT_STYLE) {
        inflateLayout(context)
        applyAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE) {
        inflateLayout(context)
        applyAttributes()
    }

    fun inflateLayout(context: Context?) {
        viewRoot = inflate(context, R.layout.view_photo, this)
        viewRoot?.run {
            btnClose = findViewById(R.id.photoCloseButton)
            textView = findViewById(R.id.photoTitleText)
            imageView = findViewById(R.id.photoIcon)
            btnTakePhoto = findViewById(R.id.takePhotoButton)
            btnOpenGallery = findViewById(R.id.openGalleryButton)
            bottomBar = findViewById(R.id.photoBottomBar)
            previewView = findViewById(R.id.previewViewCamera)
        }
    }

    /**
     * Attribute index 0 is the optional icon drawable and index 1 the title. A missing icon hides
     * the image, and a missing title gives empty text.
     */
    fun applyAttributes() {
        context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs, 0, 0).run {
            imageView.isVisible = getDrawable(0) != null
            if (imageView.isVisible) {
                imageView.setImageDrawable(getDrawable(0))
            }
            textView.text = getString(1).orEmpty()
        }
    }

    /**
     * A null listener still installs a click handler, which then does nothing.
     */
    fun setOnCloseListener(listener: (() -> Unit)?) {
        btnClose.setOnClickListener { listener?.invoke() }
    }

    fun setOnGalleryListener(listener: (() -> Unit)?) {
        btnOpenGallery.setOnClickListener { listener?.invoke() }
    }

    fun startCamera(
        lifecycleOwner: w_2?,
        title: String,
        iconRes: Int?,
        isFrontCamera: Boolean,
        imageCapture: S_2,
        imageAnalysis: F_2,
        callback: PhotoCaptureCallback?
    ) {
        // The title and icon here replace whatever the XML attributes set. A null iconRes hides
        // the icon.
        textView.text = title
        imageView.isVisible = iconRes != null
        if (iconRes != null) {
            imageView.setImageDrawable(b_2.getDrawable(context, iconRes))
        }

        // Binding runs asynchronously on the main thread once the provider future completes, so
        // the preview can appear after this method returns.
        ProcessCameraProvider.getInstance(context).let { future ->
            future.addListener(
                CameraBindTask(
                    cameraProviderFuture = future,
                    lifecycleOwner = lifecycleOwner,
                    imageAnalysis = imageAnalysis,
                    imageCapture = imageCapture,
                    photoView = this
                ), b_2.getMainExecutor(context)
            )
        }

        btnTakePhoto.setOnClickListener(
            CaptureClickListener(
                photoView = this,
                imageCapture = imageCapture,
                isFrontCamera = isFrontCamera,
                callback = callback
            )
        )
    }

}
