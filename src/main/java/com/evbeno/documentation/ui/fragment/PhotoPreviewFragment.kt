/*
 * Shows a bitmap passed in through navigation arguments and locks the activity to portrait. The
 * title depends on isEdit, and the back, retake and save buttons get listener objects; the save
 * listener receives the binding, image name and bitmap.
 */
package com.evbeno.documentation.ui.fragment

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.documentation.ui.LoadingClickListener
import app.documentation.ui.NavigationClickListener
import com.evbeno.documentation.R
import databinding.PhotoPreviewBinding
import navigation.PhotoPreviewFragmentArgs
import app.ui.BaseFragment

class PhotoPreviewFragment : BaseFragment() {
    private lateinit var viewRoot : ConstraintLayout
    private val binding by lazy { PhotoPreviewBinding.inflate(layoutInflater) }
    private val args by navArgs<PhotoPreviewFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewRoot = binding.root
        return viewRoot
    }

    override fun setupViews() {
        // Set on the activity, so portrait stays in force after this fragment unless other code
        // changes it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val bitmap: Bitmap = args.imageBitmap
        val isEdit = args.isEdit
        val imageName = args.imageName

        // components from the view
        binding.titleText.text = getString(if (!isEdit) R.string.label_photo_preview_title else R.string.check_documentation_preview_title)
        binding.imageView.setImageBitmap(bitmap)
        // The same listener type serves back and retake, told apart only by the number passed.
        binding.backButton.setOnClickListener(NavigationClickListener(this, 0))
        binding.retakeButton.setOnClickListener(NavigationClickListener(this, 1))
        binding.saveButton.setOnClickListener(LoadingClickListener(binding, imageName, this, bitmap))
    }
}
