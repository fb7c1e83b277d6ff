/*
 * Runs the geofence list screen. onCreateView inflates the binding, setupViews attaches the list
 * adapter, the two button listeners and an observer of the view model's liveEvents, and each
 * onStart starts a geofence load on the view model's scope. updateViewVisibility switches between
 * the loading indicator and the two cards.
 */
package com.evbeno.geofencing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import androidx.lifecycle.viewModelScope
import com.evbeno.geofencing.R
import geofenceadapter.GeofencingListAdapter
import geofencebinding.GeofenceManagementBinding
import app.viewmodel3.ScreenViewModel
import app.geofence.ui.FunctionObserverAdapter
import app.viewmodel3.loadGeofences
import app.viewmodel3.postGeofenceAsActive
import app.geofence.ui.GeofenceClickHandler
import app.geofence.ui.GeofenceManageClickListener
import app.geofence.ui.GeofenceStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeofenceManagementFragment : BaseFragment() {
    private val viewModel: ScreenViewModel by viewModels()

    // card2, layout and button are always shown or hidden together
    fun updateViewVisibility(showLoading: Boolean = false, showCard1: Boolean = false, showCard2: Boolean = false) {
        binding.apply {
            loading.visibility = if (showLoading) View.VISIBLE else View.GONE
            card1.visibility = if (showCard1) View.VISIBLE else View.GONE
            card2.visibility = if (showCard2) View.VISIBLE else View.GONE
            layout.visibility = if (showCard2) View.VISIBLE else View.GONE
            button.visibility = if (showCard2) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: GeofenceManagementBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GeofenceManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        // The load runs off the main thread in the view model's scope, so it is not cancelled when
        // the fragment stops. Because it starts on every onStart, returning to the screen loads
        // again.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadGeofences()
        }
    }

    override fun setupViews() {
        setTitle(getString(R.string.geofence_title))
        val view: RecyclerView = binding.recyclerView
        val adapter = getOrCreateAdapter()
        view.adapter = adapter

        // Both buttons use the same listener type and differ only in the integer argument, 0 here
        // and 1 below.
        binding.button.setOnClickListener(GeofenceManageClickListener(this, 0))

        binding.button1.setOnClickListener(GeofenceManageClickListener(this, 1))

        // The view is the lifecycle owner, so events stop arriving once the view is destroyed.
        viewModel.liveEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(1, GeofenceStateObserver(this)))
    }

    /**
     * Reuses the adapter already on the RecyclerView, so a repeated setupViews keeps the same
     * adapter. Otherwise it builds one that gets postGeofenceAsActive as a function reference. Any
     * other adapter type there makes the cast throw.
     */
    fun getOrCreateAdapter(): GeofencingListAdapter {
        return if (binding.recyclerView.adapter != null) {
            binding.recyclerView.adapter as GeofencingListAdapter
        } else {
            GeofencingListAdapter(viewModel::postGeofenceAsActive, GeofenceClickHandler(this))
        }
    }
}
