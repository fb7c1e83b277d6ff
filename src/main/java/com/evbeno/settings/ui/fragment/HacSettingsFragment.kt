/*
 * Shows a settings list with a progress bar and an empty-state layout, whose presence is checked
 * on inflation and kept in a ListBinding. Every onStart launches two view-model coroutines.
 * setupViews attaches a click handler to the binding's actionView, builds the list from the view
 * model's settings through HacSettingsBuilder, and sets app.refreshListener to a
 * HacSettingsRefresher for this fragment. setLoading switches between the progress bar and the
 * other two views.
 */
package com.evbeno.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import binding.ListBinding
import settings.ui.callbacks.HacSettingsBuilder
import settings.ui.callbacks.HacSettingsRefresher
import androidx.lifecycle.viewModelScope
import com.evbeno.settings.R
import kotlinx.coroutines.launch
import app.settings.ui.SettingClickHandler
import app.preferences.HiddenModeIoCoroutine
import app.preferences.PreferenceViewModel
import app.preferences.PreferencesIoCoroutine
import androidx.viewbinding.ViewBindings

class HacSettingsFragment : BaseFragment() {

    /**
     * Assigned the inflated root in onCreateView, and read before that it throws.
     */
    lateinit var viewRoot: LinearLayout
    var binding: ListBinding? = null

    /**
     * Scoped to this fragment by viewModels().
     */
    val viewModel: PreferenceViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(
            R.layout.fragment_hac_settings,
            container,
            false
        )

        // missingId follows each lookup, so the exception names the first absent view.
        var missingId = R.id.hac_list
        val list = ViewBindings.findChildViewById<RecyclerView>(fragmentView, R.id.hac_list)
        if (list != null) {
            missingId = R.id.image_empty
            if (ViewBindings.findChildViewById<ImageView>(fragmentView, R.id.image_empty) != null) {
                missingId = R.id.layout_empty
                val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(fragmentView, R.id.layout_empty)
                if (emptyLayout != null) {
                    missingId = R.id.progress
                    val progress = ViewBindings.findChildViewById<ProgressBar>(fragmentView, R.id.progress)
                    if (progress != null) {
                        missingId = R.id.text_empty
                        // text_empty is only checked for presence and is not stored.
                        if (ViewBindings.findChildViewById<TextView>(fragmentView, R.id.text_empty) != null) {
                            val root = fragmentView as LinearLayout
                            this.binding = ListBinding(root, list, emptyLayout, progress)
                            viewRoot = root
                            return viewRoot
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + fragmentView.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        super.onStart()
        val viewModel = viewModel

        // Both coroutines are launched separately in viewModelScope, so the order in which they
        // finish is not fixed. Both start again on every onStart.
        viewModel.viewModelScope.launch { HiddenModeIoCoroutine(viewModel).run() }
        viewModel.viewModelScope.launch { PreferencesIoCoroutine(viewModel).run() }
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.settings_change_pin))

        binding!!.run {
            (actionView as LinearLayout).setOnClickListener(
                SettingClickHandler(this@HacSettingsFragment, 1)
            )
        }

        // Observed with viewLifecycleOwner, so updates stop reaching the builder once the view is
        // destroyed.
        viewModel.settings.observe(
            viewLifecycleOwner, HacSettingsBuilder(this)::invoke
        )

        // Assigning overwrites any listener app already held, so the fragment that ran setupViews
        // last owns it.
        app.refreshListener = HacSettingsRefresher(this)
    }

    companion object {

        /**
         * binding!! requires onCreateView to have run first.
         */
        fun setLoading(
            fragment: HacSettingsFragment,
            loading: Boolean
        ) {
            val binding = fragment.binding

            binding!!.run {
                (actionView as LinearLayout).visibility = if (!loading) View.VISIBLE else View.GONE
                // Example: loading true hides actionView and the list and shows the progress bar,
                // and false reverses all three.
                recyclerView.visibility = if (!loading) View.VISIBLE else View.GONE
                (extraView as ProgressBar).visibility = if (!loading) View.GONE else View.VISIBLE
            }
        }

    }

}
