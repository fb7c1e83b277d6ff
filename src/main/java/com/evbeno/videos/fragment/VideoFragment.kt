/*
 * Hosts a four-page help pager built from SlideFragment instances and the buttons around it.
 * setupViews builds the slides and wires the adapter and the click listeners. updateButtons
 * derives the state of the cancel button, the label of the next button and a progress image from
 * the pager's current index. Swiping is turned off, so the page changes only when code sets the
 * pager's current item.
 */
package com.evbeno.videos.fragment

import com.evbeno.videos.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseFragment
import androidx.viewbinding.ViewBindings
import app.video.FragmentVideoBinding
import app.videos.adapter.FragmentListAdapter
import app.download.wifi.VideoPagerClickListener
import com.google.android.material.button.MaterialButton

class VideoFragment : BaseFragment() {
    /**
     * Null until onCreateView runs; every use below dereferences it with !!.
     */
    var binding: FragmentVideoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, vg: ViewGroup?, b: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_video, vg, false)
        val btnCancel = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnCancel)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.btnCancel)
            )
        val btnNext = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnNext)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.btnNext)
            )
        val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.toggleImage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.toggleImage)
            )
        // The navigation layout is required but not kept in the binding
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.layoutNavigation)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.layoutNavigation)
            )
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.viewPager)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.viewPager)
            )
        binding = FragmentVideoBinding(root as ConstraintLayout, btnCancel, btnNext, imageView, viewPager)
        return root
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.help_title))

        // The order here fixes the page indices 0 to 3 that updateButtons depends on.
        val fragments = mutableListOf<SlideFragment>()
        fragments.add(SlideFragment.newInstance(R.string.appinstruction, R.raw.imagen_1))
        fragments.add(SlideFragment.newInstance(R.string.appinstruction2, R.raw.imagen_2))
        fragments.add(SlideFragment.newInstance(R.string.appinstruction3, R.raw.imagen_3))
        // The last slide has no image, so SlideFragment leaves its image view as the layout
        // defines it.
        fragments.add(SlideFragment.newInstance(R.string.appinstruction4, null))

        // childFragmentManager and this fragment's lifecycle make the slide fragments children of
        // this fragment rather than of the activity.
        val adapter = FragmentListAdapter(fragments, childFragmentManager, lifecycle)
        binding!!.viewPager.adapter = adapter
        // Swiping is disabled, so users can't skip pages and the buttons drive the navigation.
        binding!!.viewPager.isUserInputEnabled = false
        // Both buttons use the same listener class, told apart only by the integer passed with the
        // fragment.
        binding!!.btnNext.setOnClickListener(VideoPagerClickListener(this, 0))
        binding!!.btnCancel.setOnClickListener(VideoPagerClickListener(this, 1))
    }

    /**
     * Index 0 hides cancel, because there is no earlier page. For example, index 3 shows cancel,
     * labels next with btnAccept and shows toggle_3, while index 1 shows cancel, btnVideoNext and
     * toggle_1.
     */
    fun updateButtons() {
        binding!!.btnCancel.visibility = if (binding!!.viewPager.currentItem != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Indices 0, 1 and 2 read as a next step; only index 3, the last of the four slides, reads
        // as accept.
        binding!!.btnNext.setText(
            if (binding!!.viewPager.currentItem < 3)
                this.getString(R.string.btnVideoNext)
            else this.getString(R.string.btnAccept)
        )

        // An index outside 0 to 3 matches no branch and leaves the current image in place.
        when (binding!!.viewPager.currentItem) {
            0 -> binding!!.imageView.setImageResource(R.raw.toggle_0)
            1 -> binding!!.imageView.setImageResource(R.raw.toggle_1)
            2 -> binding!!.imageView.setImageResource(R.raw.toggle_2)
            3 -> binding!!.imageView.setImageResource(R.raw.toggle_3)
        }
    }
}
