/*
 * Shows the share screen. It sets the screen title and observes a fragment-scoped StateViewModel's
 * state through ShareStateHandler. It then starts the fetchData extension on the IO dispatcher.
 * Results reach the screen only through that observed state, so the observer is registered before
 * the fetch starts.
 */
package com.evbeno.velmetix.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseFragment
import app.share.sheet.InfoBottomSheet
import app.viewmodel2.StateViewModel
import app.viewmodel2.fetchData
import com.evbeno.velmetix.R
import databinding.ShareWinBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import velmetix.FunctionObserver
import velmetix.ShareStateHandler

class VelmeTixFragment : BaseFragment() {

    lateinit var binding: ShareWinBinding
    lateinit var viewRoot: CoordinatorLayout
    lateinit var listAdapter: InfoBottomSheet

    /**
     * viewModels scopes the ViewModel to this fragment, unlike the activity-scoped one on the
     * splash screen.
     */
    val viewModel by viewModels<StateViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShareWinBinding.inflate(inflater, container, false)
        viewRoot = binding.root
        return viewRoot
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.share_win_explore))
        // The observer is bound to the fragment's lifecycle rather than viewLifecycleOwner.
        viewModel.state.observe(this, FunctionObserver(ShareStateHandler(this)))
        // viewModelScope ties the fetch to the ViewModel's life, so it is cancelled only when the
        // ViewModel is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchData()
        }
    }
}
