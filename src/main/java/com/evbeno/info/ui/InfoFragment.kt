/*
 * Fragment for the info screen. It sets the menu title, launches resolveUrl on the
 * TorreRixViewModel, and observes the view model's result through an InfoCallback built with 1. It
 * then fills the recycler view with a single legal-notices item whose InfoCallback is built with
 * 0.
 */
package com.evbeno.info.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.anim.RecyclerItemAnimator
import app.ui.BaseFragment
import callbacks.AdapterLambda
import callbacks.InfoCallback
import callbacks.ResultObserver
import com.evbeno.info.R
import databinding.InfoFragmentBinding
import app.info.ui.InfoAdapter
import app.info.ui.InfoItem
import kotlinx.coroutines.launch
import torrerix.TorreRixViewModel

class InfoFragment : BaseFragment() {
    /**
     * Inflated lazily once, so onCreateView returns the same root view every time for this
     * instance.
     */
    private val binding by lazy { InfoFragmentBinding.inflate(layoutInflater) }
    private val viewModel: TorreRixViewModel by viewModels()
    var title2: String = ""
    /**
     * Created on first read by the AdapterLambda built with this fragment.
     */
    private val adapter by lazy(AdapterLambda(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun setupViews() {
        setTitle(getString(R.string.menu_info))
        // resolveUrl runs in the view model scope, not the fragment's, and its outcome reaches the
        // fragment through result.
        viewModel.viewModelScope.launch {
            viewModel.resolveUrl()
        }
        // Observes with the fragment itself as lifecycle owner.
        viewModel.result.observe(this, ResultObserver(InfoCallback(this, 1)))
        setupAdapter()
    }

    private fun setupAdapter() {
        val actions = ArrayList<InfoItem>()
        val item = InfoItem(
            getCleanString(R.string.legal_notices),
            getCleanString(R.string.legal_notices_body),
            InfoCallback(this, 0)
        )
        actions.add(item)
        binding.recyclerView.apply {
            // Inside apply, adapter means the RecyclerView's adapter, which receives the one-item
            // list.
            this.adapter = InfoAdapter(actions)
            // Tells the RecyclerView that adapter content changes don't alter its size.
            setHasFixedSize(true)
            itemAnimator = RecyclerItemAnimator()
        }
    }
}
