/*
 * Shows one help slide: a text resource rendered as HTML and an optional image resource, both
 * passed in through the fragment arguments. The newInstance factory stores the ids, and
 * onCreateView builds the binding by hand. setupViews then reads the ids back and fills the views,
 * so it needs onCreateView to have run first.
 */
package com.evbeno.videos.fragment

import com.evbeno.videos.R
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.ui.BaseFragment
import androidx.viewbinding.ViewBindings
import app.video.FragmentSlideBinding

class SlideFragment : BaseFragment() {
    private var binding: FragmentSlideBinding? = null
    /**
     * Read from the arguments on every access; an absent key gives null, and a value that is not
     * an Int makes the cast throw.
     */
    private val textResId: Int? get() = arguments?.get("textResId") as Int?
    private val imageResId: Int? get() = arguments?.get("imageResId") as Int?

    companion object {
        /**
         * The ids are kept in the arguments, so a fragment the system recreates shows them too.
         */
        fun newInstance(textResId: Int, imageResId: Int?): SlideFragment {
            val fragment = SlideFragment()
            // A null imageResId is stored as a null entry, so the getter later returns null and no
            // image is set.
            fragment.arguments = bundleOf("textResId" to textResId, "imageResId" to imageResId)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, vg: ViewGroup?, b: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_slide, vg, false)
        // Each lookup throws with the resource name if the inflated layout lacks that id, so a
        // layout change fails at inflation rather than later.
        val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.imageView)
            )
        val secondaryImage = ViewBindings.findChildViewById<ImageView>(root, R.id.secondaryImage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.secondaryImage)
            )
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.textView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.textView)
            )
        // setupViews dereferences this with !!, so it must run after this assignment.
        binding = FragmentSlideBinding(root as ConstraintLayout, imageView, secondaryImage, textView)
        return root
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.help_title))

        // Visibility is reset on each setup: the main image is shown and the secondary image is
        // hidden.
        binding!!.imageView.visibility = View.VISIBLE
        binding!!.secondaryImage.visibility = View.GONE
        // With no image id, the image view keeps whatever the layout itself gives it.
        imageResId?.let {
            binding!!.imageView.setImageResource(it)
        }

        textResId?.let {
            // FROM_HTML_MODE_LEGACY turns HTML tags inside the string resource into styled text
            // instead of showing them literally.
            binding!!.textView.text = Html.fromHtml(getString(it), Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
