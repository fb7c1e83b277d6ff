/*
 * Shows a three-page tutorial in a pager whose pages are child fragments. Swiping is turned off,
 * so only the back and next button listeners move between pages. updateButtons works out the back
 * button's visibility, the next button's label and the header image from the pager's current
 * position.
 */
package com.evbeno.geofencing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import com.evbeno.geofencing.R
import geofenceadapter.TutorialPagerAdapter
import geofencebinding.GeofencingTutorialBinding
import geofencetutorial.TutorialPageOne
import geofencetutorial.TutorialPageThree
import geofencetutorial.TutorialPageTwo
import app.geofence.ui.GeofenceCallback
import app.geofence.ui.TutorialNavigationListener

class GeofencingTutorialFragment : BaseFragment() {
    lateinit var binding: GeofencingTutorialBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GeofencingTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        setTitle(getString(R.string.geofence_title))

        // The list order is the page order, and its three entries match positions 0 to 2, the only
        // ones updateButtons handles.
        val list = ArrayList<BaseFragment>().apply {
            addAll(listOf(TutorialPageOne(), TutorialPageTwo(), TutorialPageThree()))
        }
        val adapter = TutorialPagerAdapter(list, childFragmentManager, lifecycle)

        val pager = binding.pager
        pager.adapter = adapter
        // With user input off, the current page changes only in code, such as through the button
        // listeners.
        pager.isUserInputEnabled = false
        pager.setPageTransformer(GeofenceCallback(this, pager))

        binding.btnBack.setOnClickListener(TutorialNavigationListener(this, 0))

        binding.nextButton.setOnClickListener(TutorialNavigationListener(this, 1))
    }

    fun updateButtons() {
        // The back button is hidden only on the first page, position 0.
        binding.btnBack.visibility = if (binding.pager.currentItem != 0) View.VISIBLE else View.GONE

        // Positions 0 and 1 show the continue label, and position 2, the last of three, shows
        // done.
        if (binding.pager.currentItem < 2) {
            binding.nextButton.text = getString(R.string.button_continue_text)
        } else {
            binding.nextButton.text = getString(R.string.button_done_text)
        }

        // There is no other branch, so a position outside 0 to 2 leaves the image unchanged.
        when (binding.pager.currentItem) {
            0 -> binding.image.setImageResource(R.drawable.staggard_imag2)
            1 -> binding.image.setImageResource(R.drawable.staggard_imag3)
            2 -> binding.image.setImageResource(R.drawable.staggard_imag1)
        }
    }
}
