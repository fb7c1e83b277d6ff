/*
 * Shows the first geofencing tutorial screen with start and skip buttons. onCreateView inflates
 * the layout, checks that both buttons and the tutorial text exist, and stores the buttons in a
 * binding. setupViews later reads that binding to attach click listeners. onDestroyView clears the
 * binding, so setupViews throws unless it runs between onCreateView and onDestroyView.
 */
package com.evbeno.geofencing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.geofencing.R
import databinding.GeofenceViewBinding
import app.geofence.ui.TutorialClickListener
import app.ui.BaseFragment

class FirstTutorialGeofencingFragment : BaseFragment() {

    var binding: GeofenceViewBinding? = null

    /**
     * Inflates the tutorial layout and binds its two buttons; throws if a required view is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The last two arguments ensure LayoutParams are inflated
        val view = inflater.inflate(R.layout.fragment_first_tutorial_geofencing, container, false)
        // missingId is updated before each lookup, so the exception names the first missing view;
        // for example, it reports skipTutorialButton when only the start button is found.
        var missingId = R.id.startTutorialButton
        val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.startTutorialButton)
        if (firstButton != null) {
            missingId = R.id.skipTutorialButton
            val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.skipTutorialButton)
            if (secondButton != null) {
                missingId = R.id.firstTutorialText
                // The tutorial text is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.firstTutorialText) != null) {
                    val root = view as ConstraintLayout
                    binding = GeofenceViewBinding(root, firstButton, secondButton)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy, since the
        // fragment instance can outlive its views.
        binding = null
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.addressbook_tutorial_title))
        binding!!.run {
            (secondView as MaterialButton).setOnClickListener(TutorialClickListener(this@FirstTutorialGeofencingFragment, 0))
            (firstView as MaterialButton).setOnClickListener(TutorialClickListener(this@FirstTutorialGeofencingFragment, 1))
        }
    } // end setupViews
}
