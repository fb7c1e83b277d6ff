/*
 * Shows a customer's phone numbers in a RecyclerView and turns edit and delete button clicks into
 * dialogs. initViews inflates the layout and finds the add button and the list. onAttachedToWindow
 * then sets the layout manager, loads the held list through setAdapter and wires the add button.
 * setAdapter swaps in a caller's list, drops duplicates where the platform allows, sorts it and
 * builds a new AddressAdapter with this view as its callback. onItemButtonClick opens dialogs
 * through the FragmentManager set beforehand and passes confirmed phones to the edit or delete
 * listener, while updatePhoneNumber and removePhoneNumber change the held list and refresh the
 * adapter.
 */
package com.evbeno.user.ui.phone

import ae.AddressAdapter
import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.user.R
import com.evbeno.user.data.network.module.customer.model.CustomerPhoneNumbersResponse
import com.evbeno.user.ui.CustomView
import e2.BaseDialogFragment
import ir.DialogHelper
import mq.AcceptClickListener
import qs.v_2
import tr.PhoneDialogFragment
import ur.PhoneNumberContract
import xq.DuplicateFilter
import tr.PhoneComparator

/**
 * Custom phone numbers view implementation class.
 * @see CustomView
 */
class PhoneNumberView : CustomView, PhoneNumberContract {

    /**
     * Starts empty; setAdapter replaces it with the caller's own list object, so later edits here
     * also change that list.
     */
    private var phoneNumbersResponseList: ArrayList<CustomerPhoneNumbersResponse>? = ArrayList()
    private var addListener: OnAddPhoneNumberClickListener? = null
    private var deleteListener: OnDeletePhoneNumberClickListener? = null
    private var editListener: OnEditPhoneNumberClickListener? = null
    private var adapter: AddressAdapter? = null
    /**
     * Must be set through setFragmentManager before any edit or delete click, since every dialog
     * uses it with !!.
     */
    private var fragmentManager: FragmentManager? = null
    private var addPhoneButton: ImageButton? = null
    private var recyclerView: RecyclerView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun initViews() {
        super.initViews()
        // Inflated without attaching to a parent, then added once by addView below.
        val itemView = layoutInflater?.inflate(R.layout.phone_number_view, rootView as ViewGroup, false)
        setViewRoot(itemView)

        addPhoneButton = viewRoot?.findViewById(R.id.iBtnAddPhone)
        recyclerView = viewRoot?.findViewById(R.id.recyclerView)

        addView(viewRoot)

    }

    /**
     * Remove the declared customer phone number.
     * @param phoneNumber customer phone number to be removed.
     */
    fun removePhoneNumber(phoneNumber: CustomerPhoneNumbersResponse) {
        // A null id removes nothing but still refreshes the adapter.
        if (phoneNumber.id != null) {

            for (i in 0 until phoneNumbersResponseList!!.size) {

                val phone = phoneNumbersResponseList!![i]

                if (phoneNumber.id == phone.id) {
                    phoneNumbersResponseList!!.remove(phone)
                    // Stops after the first match: the loop range is fixed at the starting size,
                    // so carrying on after a removal would index past the end.
                    break
                }
            }

        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Edits the existing customer phone number that matches the ID of received parameter.
     * @param phoneNumber customer phone number to be updated.
     */
    fun updatePhoneNumber(phoneNumber: CustomerPhoneNumbersResponse) {
        // A null main throws NullPointerException. A non-main phone takes the index of the entry
        // with its id, so updating B in [A, B, C] gives [A, B', C]; an id that matches nothing
        // leaves the list as it was.
        if (!phoneNumber.main!!) {

            for (i in 0 until phoneNumbersResponseList!!.size) {

                val phone = phoneNumbersResponseList!![i]

                if (phoneNumber.id == phone.id) {
                    phoneNumbersResponseList!!.remove(phone)
                    phoneNumbersResponseList!!.add(i, phoneNumber)
                    break
                }
            }

        }else {

            // For a main phone, entries up to the match lose their main flag and the new phone
            // moves to the front: updating C as main in [A(main), B, C] gives [C', A, B], with A
            // and B no longer main. With no match, every entry loses the flag and nothing is
            // inserted.
            for (i in 0 until phoneNumbersResponseList!!.size) {

                val phone = phoneNumbersResponseList!![i]
                phone.main = false

                if (phoneNumber.id == phone.id) {
                    phone.main = true
                    phoneNumbersResponseList!!.remove(phone)
                    phoneNumbersResponseList!!.add(0, phoneNumber)
                    break
                }
            }
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Button click listener.
     * Manages update and removal of customer phone numbers stored.
     */
    override fun onItemButtonClick(view: View, position: Int) {
        // The adapter was built on this same list object, so its positions index the list
        // directly.
        val phone = phoneNumbersResponseList?.get(position)

        val dialogBuilder = AlertDialog.Builder(context)


        when (view.id) {
            R.id.iBtnEdit -> {

                // The edit dialog only reports the result to editListener; the list changes only
                // if updatePhoneNumber is called afterwards.
                val dialog = PhoneDialogFragment.newInstance(false, phone, object : PhoneDialogFragment.PhoneDialogCallback {
                    override fun onConfirm(phone: CustomerPhoneNumbersResponse) {
                        editListener?.onClick(view, phone)
                    }

                    override fun onDismiss(dialogFragment: BaseDialogFragment) {}

                })
                dialog.I0(fragmentManager!!, "PhoneDialog")
            }

            R.id.iBtnDelete -> {

                // A null phone or a null main flag throws here. The main phone can't be deleted,
                // so a message dialog is shown instead.
                if (phone?.main!!) {
                    val message = String.format(resources.getString(R.string.cannot_delete_main_phone))
                    // The resource text is parsed as HTML and turned back into plain text, so any
                    // tags in it don't appear in the dialog.
                    val spanned = Html.fromHtml(message)

                    val dialog: BaseDialogFragment = DialogHelper.newInstance(
                            context.getString(R.string.delete_phone),
                            spanned.toString(),
                            object : DialogHelper.DialogCallback {
                                override fun onCancel(dialogFragment: BaseDialogFragment) {
                                    dialogFragment.C0(false, false)
                                }
                            })
                    dialog.I0(fragmentManager!!, "CustomDialogPhone")
                } else {
                    // deleteListener runs before the local removal, so it is called while the
                    // phone is still in the list.
                    val dialog = PhoneDialogFragment.newInstance(true, phone, object : PhoneDialogFragment.PhoneDialogCallback {
                        override fun onConfirm(phone: CustomerPhoneNumbersResponse) {
                            deleteListener?.onClick(view, phone)
                            Log.e("pepe", "inhere")
                            removePhoneNumber(phone)
                        }

                        override fun onDismiss(dialogFragment: BaseDialogFragment) {
                            dialogFragment.C0(false, false)
                        }

                    })
                    dialog.I0(fragmentManager!!, "PhoneDialog")
                }
            }
        }
    }

    /**
     * Runs on every attach, so each attach sets a new layout manager, rebuilds the adapter when
     * the list isn't empty and sets a new add button listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.C0(true)

        recyclerView?.apply {
            this.layoutManager = layoutManager
            this.setHasFixedSize(false)
            this.itemAnimator = DefaultItemAnimator()
            // The label calls this view's setAdapter rather than RecyclerView's.
            this@PhoneNumberView.setAdapter(phoneNumbersResponseList)
        }

        val acceptClickListener = AcceptClickListener(this)
        // AcceptClickListener runs before addListener on every click; the !! throws if initViews
        // found no add button.
        addPhoneButton!!.setOnClickListener { v ->
            acceptClickListener.onClick(v)
            addListener?.onClick(v)
        }
    }

    /**
     * Set customer phone numbers list adapter.
     * @param customerPhonesList customer's phone numbers list.
     */
    fun setAdapter(customerPhonesList: List<CustomerPhoneNumbersResponse>?) {

        // A null or empty list changes nothing and keeps the earlier list and adapter.
        if (!customerPhonesList.isNullOrEmpty()) {
            // The list is kept, not copied; a List that isn't an ArrayList throws
            // ClassCastException.
            phoneNumbersResponseList = customerPhonesList as ArrayList<CustomerPhoneNumbersResponse>

            // Avoid duplicated phones
            val dupLicates = HashSet<CustomerPhoneNumbersResponse>()

            // removeIf needs API 24, so on older versions the list is not filtered; dupLicates is
            // new for each call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                phoneNumbersResponseList?.removeIf(DuplicateFilter(dupLicates, 1))
            }

            // Sort the phone list
            phoneNumbersResponseList?.let { if (it.size > 1) v_2.h(it, PhoneComparator()) }

            // A new adapter is built each time instead of reusing the old one, with this view as
            // its callback.
            phoneNumbersResponseList?.let {
                adapter = AddressAdapter(context, layoutInflater!!, it, this)
                recyclerView?.adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    interface OnAddPhoneNumberClickListener {
        fun onClick(v: View)
    }

    /**
     * Receives the phone returned by the delete dialog's confirm callback.
     */
    interface OnDeletePhoneNumberClickListener {
        fun onClick(v: View, phone: CustomerPhoneNumbersResponse)
    }

    interface OnEditPhoneNumberClickListener {
        fun onClick(v: View, phone: CustomerPhoneNumbersResponse)
    }

    /**
     * Sets the FragmentManager used to show the dialogs.
     * @param fragmentManager FragmentManager of the calling view.
     */
    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Listener callback for the add button action event.
     */
    fun setOnButtonAddPhoneNumberClickListener(onButtonAddPhoneNumberClickListener: OnAddPhoneNumberClickListener) {
        this.addListener = onButtonAddPhoneNumberClickListener
    }

    /**
     * Listener callback for the delete button action event.
     */
    fun setOnButtonDeletePhoneNumberClickListener(onButtonDeletePhoneNumberClickListener: OnDeletePhoneNumberClickListener) {
        this.deleteListener = onButtonDeletePhoneNumberClickListener
    }

    /**
     * Listener callback for the edit button action event.
     */
    fun setOnButtonEditPhoneNumberClickListener(onButtonEditPhoneNumberClickListener: OnEditPhoneNumberClickListener) {
        this.editListener = onButtonEditPhoneNumberClickListener
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
