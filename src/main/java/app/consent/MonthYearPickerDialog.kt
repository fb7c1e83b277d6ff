/*
 * Shows a bottom sheet with two snapping scroll lists, months and years, filled from monthItems
 * and yearItems. onCreateView checks the layout and keeps the two lists and two buttons in
 * binding. onViewCreated, which runs after it, gives each list its own adapter,
 * PickerLayoutManager and PickerSnapHelper, and wires the buttons to PickerClickListener.
 * onCreateDialog makes the sheet open fully expanded. The item lists must be assigned before the
 * view is created, because they are handed to the adapters only once.
 */
package app.consent

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import com.evbeno.user.ui.dialogs.adapter.SelectableAdapter
import com.evbeno.user.ui.plate.pickerHelper.PickerLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogBinding
import ui.picker.PickerSnapHelper
import com.evbeno.user.R

class MonthYearPickerDialog : BottomSheetDialogFragment() {
    /**
     * Set only in onCreateView. Every later reader unwraps it with !!, so onViewCreated and both
     * adapter getters throw if they are called before the view exists.
     */
    var binding: DialogBinding? = null
    /**
     * Like monthItems, this is read once in onViewCreated and passed to the adapter, so assigning
     * a new list after that does not change what is shown.
     */
    var yearItems: List<Any> = ArrayList()
    var monthItems: List<Any> = ArrayList()
    /**
     * Both managers are created in onViewCreated, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var monthPickerLayoutManager: PickerLayoutManager
    lateinit var yearPickerLayoutManager: PickerLayoutManager
    /** Receives the chosen positions: month, then year. */
    var onAcceptButton: (Int, Int) -> Unit = { _, _ -> }
    /**
     * There is one snap helper per list, since each one is attached to its own RecyclerView.
     */
    private val monthSnapHelper by lazy {
        PickerSnapHelper()
    }
    private val yearSnapHelper by lazy {
        PickerSnapHelper()
    }

    companion object

    // Binds the layout's views, failing on the first missing required view
    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_month_year_picker, container, false)
        val layout = view as ConstraintLayout
        // missingId is moved to each id just before that id is looked up, so the throw below names
        // the first absent view. For example, with pickerTitle present and pickerLists absent, it
        // reports pickerLists.
        var missingId = R.id.pickerTitle
        // The title, list container and button row are only checked for presence. Only the two
        // lists and the two buttons are kept in the binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.pickerTitle) as TextView?) != null) {
            missingId = R.id.pickerLists
            if ((ViewBindings.findChildViewById<View>(view, R.id.pickerLists) as LinearLayout?) != null) {
                missingId = R.id.pickerButtons
                if ((ViewBindings.findChildViewById<View>(view, R.id.pickerButtons) as RelativeLayout?) != null) {
                    missingId = R.id.pickerMonthList
                    val monthRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.pickerMonthList) as RecyclerView?
                    if (monthRecyclerView != null) {
                        missingId = R.id.pickerYearList
                        val yearRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.pickerYearList) as RecyclerView?
                        if (yearRecyclerView != null) {
                            missingId = R.id.pickerCancel
                            val cancelButton = ViewBindings.findChildViewById<View>(view, R.id.pickerCancel) as TextView?
                            if (cancelButton != null) {
                                missingId = R.id.pickerAccept
                                val acceptButton = ViewBindings.findChildViewById<View>(view, R.id.pickerAccept) as TextView?
                                if (acceptButton != null) {
                                    binding = DialogBinding(monthRecyclerView, yearRecyclerView, cancelButton, acceptButton)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        monthPickerLayoutManager = PickerLayoutManager()
        yearPickerLayoutManager = PickerLayoutManager()

        with(binding!!) {
            val monthRecyclerView = second as RecyclerView
            val yearRecyclerView = third as RecyclerView
            // The adapter is attached before getMonthAdapter is called, so the getter returns this
            // attached adapter and setItems fills the list on screen rather than a throwaway one.
            monthRecyclerView.adapter = getMonthAdapter()
            getMonthAdapter().setItems(monthItems)
            monthRecyclerView.setHasFixedSize(true)
            monthRecyclerView.layoutManager = monthPickerLayoutManager
            monthSnapHelper.attachToRecyclerView(monthRecyclerView)
            yearRecyclerView.adapter = getYearAdapter()
            getYearAdapter().setItems(yearItems)
            yearRecyclerView.setHasFixedSize(true)
            yearRecyclerView.layoutManager = yearPickerLayoutManager
            yearSnapHelper.attachToRecyclerView(yearRecyclerView)

            // fourth (the first button of the row) only closes, fifth accepts the month and year.
            (fourth as TextView).setOnClickListener(PickerClickListener(this@MonthYearPickerDialog, 0))
            (fifth as TextView).setOnClickListener(PickerClickListener(this@MonthYearPickerDialog, 1))
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // On show, the sheet is forced to expanded, skips the collapsed state when hidden, and
        // cannot be dragged. If the design_bottom_sheet view is not found, behavior is null and
        // the sheet keeps its defaults.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.skipCollapsed = true
            behavior?.isDraggable = false
        }
        return dialog
    }


    /**
     * Returns the adapter attached to the month list, or a new unattached SelectableAdapter if
     * none is attached yet, in which case items set on it are not shown. getYearAdapter does the
     * same for the year list.
     */
    fun getMonthAdapter(): SelectableAdapter = if ((binding!!.second as RecyclerView).adapter != null) (binding!!.second as RecyclerView).adapter as SelectableAdapter else SelectableAdapter()
    fun getYearAdapter(): SelectableAdapter = if ((binding!!.third as RecyclerView).adapter != null) (binding!!.third as RecyclerView).adapter as SelectableAdapter else SelectableAdapter()

}
