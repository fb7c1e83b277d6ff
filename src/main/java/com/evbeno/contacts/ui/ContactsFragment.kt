/*
 * A fragment that shows the contacts list. Its view model is shared with the host activity, and
 * list updates flow from viewModel.contacts through FunctionObserver into ContactsListCallback. A
 * permission launcher is registered, and its result goes to CallPermissionCallback.
 */
package com.evbeno.contacts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseFragment
import com.evbeno.contacts.R
import contactsbinding.FragmentListBinding
import app.contacts.list.CallPermissionCallback
import app.contacts.list.ContactsListCallback
import app.contacts.list.ContactsViewModel
import app.contacts.list.FunctionObserver

class ContactsFragment : BaseFragment() {

    /**
     * The binding is inflated on first access and then kept for the fragment's whole lifetime.
     */
    val binding by lazy { FragmentListBinding.inflate(layoutInflater) }
    /**
     * The view model is scoped to the host activity, so other fragments of that activity get the
     * same instance.
     */
    val viewModel by activityViewModels<ContactsViewModel>()
    var launcher: ActivityResultLauncher<String>? = null
    var rootLayout: ConstraintLayout? = null

    var pendingText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootLayout = binding.root
        return binding.root
    }

    override fun setupViews() {
        setTitle(getString(R.string.contacts_list))
        // The launcher requests one permission, named by the string passed to launch.
        launcher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallPermissionCallback(this))
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.contacts.observe(viewLifecycleOwner, FunctionObserver(ContactsListCallback(this)))
    }

}
