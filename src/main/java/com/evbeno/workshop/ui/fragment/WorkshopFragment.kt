/*
 * Hosts a map view and a content panel, connecting an activity-scoped view model to both and
 * forwarding lifecycle events to the map view. onCreateView inflates the layout, finds each
 * required child by id, and packs them into nested holders stored in fragmentBinding. setupViews
 * needs that binding: it registers the map-ready callback, starts a background fetch, and attaches
 * observers and listeners, each built with the content holder or this fragment. fragmentBinding is
 * set only from onCreateView until onDestroyView, and every !! on it requires that window.
 * addMarkers and moveToCurrentLocation move the camera; the companion handles permission results.
 */
package com.evbeno.workshop.ui.fragment

import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.evbeno.map.view.HelloMap
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.workshop.R
import databinding.ItemViewHolder
import databinding.WorkshopDetailBinding
import databinding.WorkshopLayoutHolder
import androidx.activity.result.contract.ActivityResultContracts
import app.workshop.handlers.ActionClickListener
import app.workshop.handlers.MapEventObserver
import app.workshop.handlers.MapReadyCallback
import app.workshop.handlers.MarkerIconTarget
import app.workshop.handlers.ModeCheckedListener
import app.workshop.handlers.PermissionResultHandler
import app.workshop.handlers.ViewStateObserver
import app.workshop.handlers.WorkshopActionHandler
import app.workshop.handlers.WorkshopCallbacks
import app.workshop.handlers.WorkshopStateObserver
import app.workshop.handlers.WorkshopUiStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.text.SelectorClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import app.maps.MapUtils
import app.workshop4.WorkshopMarkerInfo
import app.helpers.PermissionUtils
import states.WorkshopState
import app.ui.coroutines.FetchFlagContinuation
import app.ui.coroutines.WorkshopViewModel
import java.util.ArrayList

class WorkshopFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance scoped to the hosting activity, so it is shared with
     * other fragments of that activity asking for the same type and it outlives this fragment's
     * view.
     */
    private val workshopViewModel: WorkshopViewModel by activityViewModels()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * isGoogleMapInitialized and moveToCurrentLocation test it first, while addMarkers uses it
     * directly and so needs it assigned beforehand.
     */
    lateinit var googleMapInstance: GoogleMap
    internal var text: String = ""
    /**
     * Holds the root, the map view and the content holder built in onCreateView; it is null before
     * that and again after onDestroyView, and each !! on it throws NullPointerException outside
     * that window.
     */
    internal var fragmentBinding: WorkshopLayoutHolder? = null
    /**
     * Set to the inflated root in onCreateView and not cleared in onDestroyView; addMarkers and
     * moveToCurrentLocation take their Context from it.
     */
    internal lateinit var viewRoot: LinearLayout

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires; this contract
     * delivers a map from each requested permission to whether it was granted.
     */
    internal val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        WorkshopCallbacks(this, 1)::onActivityResult
    )

    /**
     * Follows the same registration rule as permissionsLauncher; this contract launches an Intent
     * and delivers an ActivityResult carrying the result code and data.
     */
    internal val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), WorkshopCallbacks(this, 0)::onActivityResult
    )

    private fun registerMapCallback() {
        // Dereferencing the binding means this must run after onCreateView has built it.
        val binding = fragmentBinding!!
        val listener: OnMapReadyCallback = MapReadyCallback(this)
        binding.map.setOnMapReadyListener(listener)
    }

    override fun setupViews() {

        // Runs before the observers are attached, and like the line after it, throws if
        // fragmentBinding has not been set yet.
        registerMapCallback()
        val binding = fragmentBinding!!


        val model = getViewModel()
        // Runs the fetch on the IO dispatcher inside the view model's scope, so it is not bound to
        // this view's lifecycle and is cancelled only when the view model is cleared; each call to
        // setupViews launches another one.
        model.viewModelScope.launch(Dispatchers.IO, block = FetchFlagContinuation(model, null))

        // Observing with viewLifecycleOwner removes each observer when the view is destroyed, so
        // none is invoked after onDestroyView has nulled fragmentBinding. Every observer receives
        // the content holder and this fragment, and two of them also receive the view model.
        model.loadingState.observe(viewLifecycleOwner, WorkshopStateObserver(binding.content, this))

        model.permissionState.observe(viewLifecycleOwner, PermissionResultHandler(binding.content, this, model))
        model.mapLocationState.observe(viewLifecycleOwner, MapEventObserver(binding.content, this, model))

        model.viewsState.observe(viewLifecycleOwner, ViewStateObserver(binding.content, this))
        model.serviceModeState.observe(viewLifecycleOwner, WorkshopUiStateObserver(binding.content, this))
        model.getSaveResult().observe(viewLifecycleOwner, WorkshopActionHandler(binding.content, this, 0))


        // The radio group, the detail status button and the detail loading button get their
        // listeners here; the last two listeners are each given an integer argument along with the
        // holder or fragment.
        binding.content.radio.setOnCheckedChangeListener(ModeCheckedListener(binding.content, this))
        binding.content.detail.buttonStatus.setOnClickListener(SelectorClickListener(binding.content, 2))
        binding.content.detail.loadingButton.setButtonClickListener(ActionClickListener(this, 0))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val rootView = inflater.inflate(
            R.layout.fragment_workshop,
            container,
            false
        )


        // Each lookup searches the given view's subtree for the id and throws NullPointerException
        // naming the resource when nothing is found; a view of another class makes the cast throw
        // ClassCastException instead. Lookups whose result is not stored, like this one, only
        // enforce that the view exists.
        ViewBindings.findChildViewById<View>(rootView, R.id.workshopView) as CoordinatorLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.workshopView))

        // Stored in the holder; it is the view that receives every lifecycle call forwarded below.
        val helloMap =
            ViewBindings.findChildViewById<View>(rootView, R.id.helloMapWorkshop) as HelloMap?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.helloMapWorkshop))

        // The lookups that follow search from this container rather than from the root, so they
        // only match views inside it.
        val findViewById = ViewBindings.findChildViewById<View>(rootView, R.id.maincontainer_workshop)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.maincontainer_workshop))



        val textViewReason =
            ViewBindings.findChildViewById<View>(findViewById, R.id.textViewFeedback) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.textViewFeedback))

        val buttonNext =
            ViewBindings.findChildViewById<View>(findViewById, R.id.button_next) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.button_next))

        val cardFeedback =
            ViewBindings.findChildViewById<View>(findViewById, R.id.cardFeedbackReason) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.cardFeedbackReason))


        val txtReason =
            ViewBindings.findChildViewById<View>(findViewById, R.id.txt_feedback_reason) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.txt_feedback_reason))

        val containerServiceMode =
            ViewBindings.findChildViewById<View>(findViewById, R.id.container_service_mode) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.container_service_mode))

        val containerPickuponly =
            ViewBindings.findChildViewById<View>(findViewById, R.id.layout_pickup_only) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.layout_pickup_only))

        val containerModeNormal =
            ViewBindings.findChildViewById<View>(findViewById, R.id.layChoice_mode) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.layChoice_mode))

        val containerModeMessage =
            ViewBindings.findChildViewById<View>(findViewById, R.id.messageChoice) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.messageChoice))


        // The lookups from here down to buttonStatus search only below this view, and their
        // results fill WorkshopDetailBinding.
        val contentView = ViewBindings.findChildViewById<View>(findViewById, R.id.contentLayout)
            ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.contentLayout))

        // WorkshopDetailBinding: the content view itself is the detail root
        ViewBindings.findChildViewById<View>(contentView, R.id.contentLayoutDetail) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.contentLayoutDetail))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailHeader) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailHeader))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailTitle) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailTitle))

        val imageViewWorkshopLogo =
            ViewBindings.findChildViewById<View>(contentView, R.id.imageViewWorkshopLogo) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.imageViewWorkshopLogo))

        val tvWorkshopName =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopName) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopName))

        val tvWorkshopAverage =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopAverage) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopAverage))

        val textViewWorkshopAvailableStatus =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopAvailableStatus) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopAvailableStatus))
        val textViewWorkshopAddress =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopAddress) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopAddress))

        val ic_wrench =
            ViewBindings.findChildViewById<View>(contentView, R.id.ic_wrench) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.ic_wrench))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailPhoneLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailPhoneLabel))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailScheduleTitle) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailScheduleTitle))

        // The detail panel root must itself be a ConstraintLayout or this cast throws
        // ClassCastException; the same reference is passed as both the first and the eighth
        // argument of WorkshopDetailBinding.
        val inflatedView = contentView as ConstraintLayout

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailHours) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailHours))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailSchedule) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailSchedule))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailNotesBlock) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailNotesBlock))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailWeekLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailWeekLabel))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailSaturdayLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailSaturdayLabel))

        val textView =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewStatusText) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewStatusText))

        val imageView2 =
            ViewBindings.findChildViewById<View>(contentView, R.id.imageView2) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.imageView2))

        val textViewWorkshopState =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopState) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopState))

        val textViewWorkshopMessage =
            ViewBindings.findChildViewById<View>(contentView, R.id.textViewWorkshopMessage) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textViewWorkshopMessage))

        val statusDetailText =
            ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailFirstShift) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailFirstShift))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailShiftSeparator) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailShiftSeparator))

        val extraInfoText =
            ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailSecondShift) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailSecondShift))

        ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailNotesLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailNotesLabel))

        val footerText =
            ViewBindings.findChildViewById<View>(contentView, R.id.workshopDetailNotes) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.workshopDetailNotes))

        // The view with id div must be a HelloLoadingButton, otherwise the cast throws
        // ClassCastException.
        val div =
            ViewBindings.findChildViewById<View>(contentView, R.id.div) as HelloLoadingButton?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.div))

        val buttonStatus =
            ViewBindings.findChildViewById<View>(contentView, R.id.buttonStatus) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.buttonStatus))

        val detailLayoutWorkshop = WorkshopDetailBinding(
            inflatedView,
            imageViewWorkshopLogo,
            tvWorkshopName,
            tvWorkshopAverage,
            textViewWorkshopAvailableStatus,
            textViewWorkshopAddress,
            ic_wrench,
            inflatedView,
            textView,
            imageView2,
            textViewWorkshopState,
            textViewWorkshopMessage,
            statusDetailText,
            extraInfoText,
            footerText,
            div,
            buttonStatus
        )


        // Searching returns to the main container for the service-mode controls, the progress bar,
        // the radio group with its two buttons, the list and two labels.
        val containerSelectMode =
            ViewBindings.findChildViewById<View>(findViewById, R.id.containerSelectMode) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.containerSelectMode))


        val progressBar =
            ViewBindings.findChildViewById<View>(findViewById, R.id.progressbar_repair_mode) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.progressbar_repair_mode))


        val modeNormalChecked =
            ViewBindings.findChildViewById<View>(findViewById, R.id.modeNormalChecked) as RadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.modeNormalChecked))

        val modeOtherChecked =
            ViewBindings.findChildViewById<View>(findViewById, R.id.modeOtherChecked) as RadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.modeOtherChecked))

        val radio =
            ViewBindings.findChildViewById<View>(findViewById, R.id.radio) as RadioGroup?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.radio))

        val listcontent_list_workshops =
            ViewBindings.findChildViewById<View>(findViewById, R.id.content_list_workshops) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.content_list_workshops))

        val pickuptext =
            ViewBindings.findChildViewById<View>(findViewById, R.id.pickuptext) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.pickuptext))

        val modeNormalTextTitle =
            ViewBindings.findChildViewById<View>(findViewById, R.id.modeNormalTextTitle) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(R.id.modeNormalTextTitle))


        // The main container must be a RelativeLayout; the holder bundles it with the views found
        // above and with the detail binding.
        val itemWorkshopBinding = ItemViewHolder(
            findViewById as RelativeLayout,
            textViewReason,
            buttonNext,
            cardFeedback,

            txtReason,

            containerServiceMode,
            containerPickuponly,
            containerModeNormal,
            containerModeMessage,

            detailLayoutWorkshop,
            containerSelectMode,

            progressBar,

            modeNormalChecked,
            modeOtherChecked,

            radio,
            listcontent_list_workshops,

            pickuptext,
            modeNormalTextTitle

        )


        // The inflated root must be a LinearLayout; it is stored in viewRoot before
        // fragmentBinding is built from it, so the binding exists from here until onDestroyView.
        viewRoot = rootView as LinearLayout
        fragmentBinding = WorkshopLayoutHolder(
            viewRoot, helloMap, itemWorkshopBinding
        )


        // Initialization failures are only printed, so view creation goes on and the map view
        // still receives onCreate below.
        try {
            MapsInitializer.initialize(viewRoot.context)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Forwards creation with the saved state to the map view; baseActivity must be non-null
        // here or the !! throws.
        fragmentBinding!!.map.onCreate(savedInstanceState, baseActivity!!)
        return viewRoot
    }

    /**
     * A plain getter for viewModel would compile to getViewModel() and clash on the JVM with the
     * function below; JvmName renames it so both can exist, and both return the same instance.
     */
    internal val viewModel: WorkshopViewModel @JvmName("viewModelProperty") get() = workshopViewModel

    /**
     * The isInitialized check on the lateinit reference reports its state without the exception a
     * plain read would throw.
     */
    fun isGoogleMapInitialized(): Boolean = this::googleMapInstance.isInitialized

    fun getViewModel(): WorkshopViewModel {

        return this.workshopViewModel
    }

    /**
     * Fits the camera to the single last known location; it does nothing at all until
     * googleMapInstance is assigned.
     */
    fun moveToCurrentLocation() {

        if (this::googleMapInstance.isInitialized) {
            // Built before the location check but shown only on the path where no location exists,
            // in which case the camera stays where it is.
            val toast = Toast.makeText(requireActivity(), "", Toast.LENGTH_LONG)

            // shows the toast and returns when the app has no location yet
            val location: Location? = app.getLastKnownLocation()
            if (location == null) {
                toast.show()
                return
            }

            val mapUtils = MapUtils
            val binding = fragmentBinding!!
            // The camera move goes through the map returned by the map view, not through
            // googleMapInstance.
            val googleMap = binding.map.getGoogleMap()
            // Reuses the location that was checked above.
            val latLng = MapUtils.toLatLng(location)
            // A one-element list, so fitCameraToPoints frames just the current position.
            val latLongList = arrayListOf(latLng)
            val context = viewRoot.context

            mapUtils.fitCameraToPoints(googleMap, latLongList, context)
        }
    }


    /**
     * Destroys the map view before the superclass tears the view down, then clears
     * fragmentBinding; any later !! on it throws until onCreateView builds a new one.
     */
    override fun onDestroyView() {
        fragmentBinding!!.map.onDestroy()
        super.onDestroyView()
        fragmentBinding = null
    }

    /**
     * Start and resume reach the map view after the fragment's own handling; pause, stop and low
     * memory reach it before.
     */
    override fun onStart() {
        super.onStart()
        fragmentBinding!!.map.onStart()
    }

    override fun onResume() {
        super.onResume()
        fragmentBinding!!.map.onResume()
    }

    override fun onPause() {
        fragmentBinding!!.map.onPause()
        super.onPause()
    }

    override fun onStop() {
        fragmentBinding!!.map.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        fragmentBinding!!.map.onLowMemory()
        super.onLowMemory()
    }


    /**
     * Starts one asynchronous icon load per marker, installs one click listener built from the
     * whole list, then fits the camera to all marker positions plus the last known location when
     * there is one. googleMapInstance must already be assigned, and the camera fit does not wait
     * for the icon loads.
     */
    fun addMarkers(markers: ArrayList<WorkshopMarkerInfo>) {
        val latLngMarkers: ArrayList<LatLng> = ArrayList<LatLng>()
        for (info in markers) {
            // asBitmap and fitCenter request a Bitmap scaled to fit inside the target's size.
            val requestOptions = Glide.with(viewRoot.context)
                .asBitmap()
                .load(info.urlImage)
            val list = requestOptions.fitCenter() as RequestBuilder<Bitmap>
            // marker icon size is 8% of the screen size
            val marker: MarkerIconTarget = MarkerIconTarget(
                this,
                info,
                (viewRoot.context.resources.displayMetrics.widthPixels * 0.08).toInt(),
                (viewRoot.context.resources.displayMetrics.heightPixels * 0.08).toInt()
            );
            // into() starts the request and returns at once; the target receives the bitmap later,
            // together with the marker info it was built with.
            list.into(marker);

        }
        // Set once for the whole list rather than per marker; a later call to addMarkers replaces
        // this listener with one built from the new list.
        googleMapInstance.setOnMarkerClickListener(WorkshopCallbacks(markers, 2))



            // Positions are gathered in marker order and the location, if any, is appended last,
            // so three markers with a known location give four points for the camera to fit.
            for (info in markers) {
                latLngMarkers.add(info.position)
            }
            if (app.getLastKnownLocation() != null) {
                latLngMarkers.add(
                    LatLng(
                        app.getLastKnownLocation()!!.latitude,
                        app.getLastKnownLocation()!!.longitude
                    )
                )
            }

            MapUtils.fitCameraToPoints(
                googleMapInstance,
                latLngMarkers,
                viewRoot.context
            )




    }

    companion object {


        /**
         * Receives the map from the multiple-permission request. When every permission was granted
         * it sets the loaded state if the map view reports location disabled and calls
         * onLocationEnabled otherwise; when any was denied it requests only the first denied one
         * again. JvmStatic also exposes it as a static method to Java callers.
         */
        @JvmStatic
        fun handlePermissionResult(fragment: WorkshopFragment, it: Map<String, Boolean>) {

            // containsValue(false) is false for an empty map too, so an empty result takes the
            // all-granted branch just like a map whose values are all true.
            if (!it.containsValue(false)) {

                val binding = fragment.fragmentBinding!!
                if (!binding.map.isLocationEnabled()) {

                    fragment.getViewModel().updateState(WorkshopState.WorkshopStateLoaded)

                } else {

                    fragment.getViewModel().onLocationEnabled()
                }
            } else {
                var permission = ""
                // Iterates in the map's own order and stops at the first denied entry: with one
                // entry denied and another granted only the denied one is requested, and with two
                // denied only the first one met.
                for (item in it) {
                    if (!item.value) {
                        permission = item.key
                        val arrayPermission = arrayOf(permission)
                        // baseActivity must be non-null here or the !! throws.
                        PermissionUtils.requestPermissions(fragment.baseActivity!!, arrayPermission)
                        break
                    }
                }
                return
            }

        }
    }


}
