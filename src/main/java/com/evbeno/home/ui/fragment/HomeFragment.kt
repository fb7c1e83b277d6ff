/*
 * Runs the home dashboard for the policy selected in app, showing its vehicle data, badges and
 * actions and reacting to a MainViewModel scoped to this fragment. onResume leaves the screen when
 * no policy is selected. Otherwise it loads documentation and description and handles notification
 * state. setupViews binds observers and click handlers, and both methods store the selected policy
 * in policySelected. A listener on the parent fragment manager, active from onCreate to onDestroy,
 * wires any attached SignatureFragment to the view model; the view model's loadingState answer
 * then closes or resets that dialog.
 */
package com.evbeno.home.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.adapter.HomeListAdapter
import app.consent.SignatureFragment
import app.home.HomeFragmentDirections
import app.home.PolicyDetailsSheetFactory
import app.home2.fetchHiddenMode
import app.home2.loadDescription
import app.home2.loadDialogVisibility
import app.home2.loadDocumentation
import app.home2.loadTerms
import app.home2.reloadSelectedPolicy
import app.home2.sendSign
import app.signing.SignRequest
import com.evbeno.user.ui.HelloLoadingButton
import app.home2.updateBellMode
import app.helpers.PermissionUtils
import app.home2.MainViewModel
import app.host.NotificationManagerHelper
import app.network3.HomeScreenBinding
import app.popup.PopupViewHolder
import app.ui.BaseFragment
import com.evbeno.home.R
import app.dialog.DialogState
import app.popup.ClaimDialogFragment
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.user.core.App

class HomeFragment : BaseFragment() {

    val viewModel: MainViewModel by viewModels()

    internal lateinit var viewRoot: ConstraintLayout
    internal var binding: HomeScreenBinding? = null
    /**
     * The flag is kept only in memory, so a new instance of this fragment asks again. onResume
     * also sets it right after requesting the permission.
     */
    internal var notificationsRequested = false
    private var dialog: SignatureFragment? = null
    private val popupViewHolder by lazy { PopupViewHolder(this) }
    private val listAdapter = HomeListAdapter()
    /**
     * Set once the permission has been asked for, so a later resume does not ask again.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) {
        notificationsRequested = true
    }
    internal val settingsLauncher = registerForActivityResult(StartActivityForResult()) { }

    internal lateinit var policySelected: PolicyHomeResponse

    internal val adapterLazy = lazy(PolicyDetailsSheetFactory(this))


    /** The signature dialog that the graph opens sends through this screen, with the terms loaded for it. */
    private val signatureJoin = FragmentOnAttachListener { _, fragment ->
        if (fragment is SignatureFragment) {
            dialog = fragment
            viewModel.loadTerms { fragment.termsAndConditions = it }
            fragment.sendSignListener = { sign ->
                viewModel.sendSign(SignRequest(policySelected.policyId, app.requireCustomerInfo().id, sign))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is added here and removed in onDestroy so the parent manager stops calling
        // into this fragment once it is destroyed.
        parentFragmentManager.addFragmentOnAttachListener(signatureJoin)
    }

    override fun onDestroy() {
        parentFragmentManager.removeFragmentOnAttachListener(signatureJoin)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        binding = HomeScreenBinding.inflate(inflater, parent, false)
        viewRoot = binding!!.root
        return viewRoot
    }


    override fun onResume() {
        super.onResume()

        // ensure selected policy is present
        if (app.hasPolicyHomeSelected()) {
            policySelected = app.policyHomeSelected

        } else {
            // Without a selected policy the screen leaves at once, and none of the loading below
            // runs.
            findNavController().popBackStack()
            return
        }

        viewModel.loadDocumentation(policySelected.policyYearlyId)

        // check if user can sign the policy
        val user = App.holder.get().auth

        // The bell row is only ever made visible here. Its action opens AppointmentFragment with
        // isSentDocumentation and canSeeData true and canRequestAnAppointment false. There, that
        // hides the appointment button, the primary button, the hint and the caption, and shows
        // both cards.
        if (policySelected.isSignableBy(user?.email)) {
            binding!!.bellRow.apply {
                isVisible = true
                setOnClickListener {
                    val action = HomeFragmentDirections.actionMainToAppointment(
                        titleValue = getString(R.string.requests_title),
                        bodyValue = getString(R.string.requests_caption),
                        isSentDocumentation = true,
                        canSeeData = true,
                        canRequestAnAppointment = false
                    )
                    findNavController().navigate(action)
                }
            }
        }

        // load description
        viewModel.loadDescription(
            policyId = policySelected.policyId,
            plateNumber = policySelected.plateNumber
        )

        val manager = NotificationManagerHelper(viewRoot.context).manager
        if (!manager.areNotificationsEnabled()) {
            // The stored flag defaults to false when missing and is passed on to decide the popup.
            // On API 33 and above, notifications also need the POST_NOTIFICATIONS runtime
            // permission, which is requested at most once per fragment instance.
            val showNotificationDisabled =
                app.preferences.sharedPreferences!!.getBoolean("showNotificationDisabled", false)
            viewModel.loadDialogVisibility(showNotificationDisabled)
            if (Build.VERSION.SDK_INT >= 33 && !notificationsRequested) {
                PermissionUtils.requestPermissions(
                    baseActivity!!,
                    arrayOf("android.permission.POST_NOTIFICATIONS")
                )
                notificationsRequested = true
            }
        } else {
            // With notifications on, a signed-in user who is not a blackbox holder gets
            // fetchHiddenMode without a plate. A missing auth or a blackbox holder falls to the
            // plate branch instead, and an empty plate skips both calls.
            val auth = app.auth
            if (auth != null && !auth.isBlackboxHolder()) {
                viewModel.fetchHiddenMode()
            } else if (policySelected.plateNumber.isNotEmpty()) {
                viewModel.updateBellMode(policySelected.plateNumber)
                viewModel.fetchHiddenMode(policySelected.plateNumber)
            }

        }
    }

    override fun setupViews() {
        // The cast assumes a HomeActivity host; the toolbar icon and the bell dot below both go
        // through its appBar.
        val homeActivity = baseActivity as HomeActivity
        homeActivity.appBar.toolbar.setNavigationIcon(R.drawable.ic_hamburger)

        // The observers use viewLifecycleOwner, so they stop with the view and do not pile up when
        // the view is created again.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showError(message)
        }

        // The signature's answer: signed, the dialog closes and the dashboard reads the policy's new state;
        // refused, the dialog stays and says so.
        viewModel.loadingState.observe(viewLifecycleOwner) { signed ->
            if (signed) {
                // The dialog reference and its view may be null, and the safe calls then skip the
                // dismiss or the button reset.
                dialog?.dismiss()
                viewModel.reloadSelectedPolicy { findNavController().navigate(R.id.actionHomeFragmentContainerToHomeFragment) }
            } else {
                showError(getString(R.string.sign_failed))
                dialog?.view?.findViewById<HelloLoadingButton>(com.evbeno.user.R.id.signatureSubmit)?.resetButton()
            }
        }


        viewModel.results.observe(viewLifecycleOwner) { results ->
            listAdapter.submitList(results)
        }

        // Only true shows the popup; false leaves an already shown popup as it is.
        viewModel.dialogState.observe(viewLifecycleOwner) { visible ->
            if (visible) popupViewHolder.show()
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { direction ->
            findNavController().navigate(direction)
        }

        // The dot shows only for DialogState.BOTH; every other state hides it.
        viewModel.bellState.observe(viewLifecycleOwner) { state ->
            (baseActivity as HomeActivity).appBar.notificationPoint.isVisible = state == DialogState.BOTH
        }

        setTitle("Hello!")

        if (app.hasPolicyHomeSelected()) {

            policySelected = app.policyHomeSelected
            val vehicleData = policySelected

            binding!!.apply {

                detailsButton.setOnClickListener {
                    findNavController().navigate(R.id.action_main_to_policy_details)
                }

                vehicleText.text = vehicleData.vehicle

                plateText.text = vehicleData.plateNumber

                policyIdText.text = vehicleData.actualPolicyId

                // The two badges take opposite values, so exactly one of them shows. The drawer's
                // sign-contract item follows the same awaiting-signature check.
                signedBadge.isVisible = vehicleData.isAwaitingSignature()

                pendingBadge.isVisible = !vehicleData.isAwaitingSignature()

                (baseActivity as HomeActivity).binding!!
                    .navigationView.menu.findItem(R.id.nav_sign_contract)
                    .isVisible = vehicleData.isAwaitingSignature()

                statusText.text = vehicleData.getStatusText(viewRoot.context)


                signButton.setButtonClickListener {
                    findNavController().navigate(R.id.action_main_to_sign_contract)
                }

                vehicleRow.setOnClickListener {
                    findNavController().navigate(R.id.action_main_to_vehicle)
                }

                claimRow.setOnClickListener {
                    // adapterLazy builds its value on first access, so the factory creates the
                    // dialog object on the first click and later clicks reuse it. The value is
                    // cast to ClaimDialogFragment before it is shown.
                    showDialog(adapterLazy.value as ClaimDialogFragment)
                }

            }

        }
    }
}
