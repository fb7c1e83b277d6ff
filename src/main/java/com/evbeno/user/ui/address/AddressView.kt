/*
 * Shows a customer's addresses in a RecyclerView and keeps the backing list in step with add, edit
 * and delete actions. The owner supplies the list through setAdapter, sets fragmentManager and
 * registers the three listeners. Row clicks arrive in onItemClick, which opens a confirmation or
 * info dialog and, on confirm, hands the address to the matching listener. Confirming does not
 * change the list: removeAddress and updateAddress patch addressResponseList in place and refresh
 * the adapter. The list is sorted by the main flag and laid out in reverse, so the main address,
 * sorted last, appears at the top.
 */
package com.evbeno.user.ui.address

import adapters.AddressAdapter
import addressdialog.AddressDialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basedialog.BaseDialogFragment
import com.evbeno.user.R
import com.evbeno.user.data.network.module.customer.model.CustomerAddressResponse
import com.evbeno.user.ui.CustomView
import customdialog.DialogHelper
import listeners.MyClickListener

/**
 * CustomView class, it handles the main view, as RecyclerView, ImageButton
 * */
class AddressView : CustomView, MyClickListener {

    /**
     * fragmentManager of AddressDialog
     * */
   var fragmentManager : FragmentManager? = null
    private var addAddressButton: ImageButton? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: AddressAdapter? = null
    /**
     * These listeners are optional: each stays null until its setter is called, and while it is
     * null the matching action does nothing.
     */
    private var deleteAddressListener: OnDeleteAddressClickListener? = null
    private var editAddressListener: OnEditAddressClickListener? = null
    private var addAddressListener: OnAddAddressClickListener? = null
    /**
     * This is the backing list shared with the adapter. setAdapter replaces it with the caller's
     * own list object without copying, so in-place changes here are seen by the adapter.
     */
    var addressResponseList: ArrayList<CustomerAddressResponse>? = ArrayList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun initView() {
        super.initView()

        // The layout is inflated with attachToRoot false and then attached explicitly by addView
        // below.
        viewRoot = layoutInflater?.inflate(R.layout.address_view, rootView as ViewGroup, false)

        viewRoot?.let {
            addAddressButton = it.findViewById(R.id.iBtnAddAddress)
            recyclerView = it.findViewById(R.id.recyclerView)
        }

        addView(viewRoot)
    }

    /**
     * Removing a selected address from a client
     *
     * */
    fun removeAddress(customerAddressResponse: CustomerAddressResponse) {
        // An address without an id is never matched, but the adapter is still refreshed.
        if (customerAddressResponse.id != null) {
            for (i in 0 until addressResponseList!!.size) {
                val responses = addressResponseList!![i]

                if (customerAddressResponse.id == responses.id) {
                    // Leaving the loop right after the removal is required: the range was fixed at
                    // the old size, so continuing would index past the end.
                    addressResponseList!!.remove(responses)
                    break
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the stored address with the updated one; when it is the main address,
     * all other addresses lose the main flag
     * */
    fun updateAddress(customerAddressResponse: CustomerAddressResponse) {
        // main must not be null, or the !! throws. A non-main update keeps its position: the old
        // entry at index i is swapped for the new object. If no id matches, the list is left as it
        // is.
        if (!customerAddressResponse.main!!){
            for (i in 0 until addressResponseList!!.size) {
                val responses = addressResponseList!![i]
                if (customerAddressResponse.id == responses.id) {
                    addressResponseList!!.remove(responses)
                    addressResponseList!!.add(i, customerAddressResponse)
                    break
                }
            }
        } else {
            // Every entry gets main cleared before the matched one is replaced.
            addressResponseList!!.forEach { it.main = false }
            for (i in 0 until addressResponseList!!.size) {
                val responses = addressResponseList!![i]
                responses.main = false
                // When no entry has the same id, the list ends with every main flag false and
                // nothing replaced.
                if (customerAddressResponse.id == responses.id) {
                    responses.main = true;
                    addressResponseList!!.remove(responses)
                    addressResponseList!!.add(i, customerAddressResponse)
                    break
                }
            }
        }
        addressResponseList?.let {
            // Sorting needs at least two entries, since INITIAL_VALUE + 1 is 1. compareValues
            // orders null, then false, then true, so [main, other] becomes [other, main], and the
            // reversed layout draws the main address first.
            if (it.size > INITIAL_VALUE + 1) {
                it.sortWith(Comparator<CustomerAddressResponse> { first, second -> compareValues(first.main, second.main) })
            }
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Algorithm responsible of giving action according to itemView element clicked
     *
     * @param view view of the component clicked
     * @param position position of itemView selected
     * */
    override fun onItemClick(view: View, position: Int) {
        // position indexes addressResponseList directly. This matches the adapter's positions
        // because the adapter is built on this same list object.
        val customerAddressResponse = addressResponseList?.get(position)
        val nBuilder = AlertDialog.Builder(context)
        when (view.id) {
            R.id.iBtnDelete -> {
                // A main address cannot be deleted: an info dialog is shown instead and is
                // dismissed through DismissDialogCallback. main must be non-null here.
                val isMain = customerAddressResponse?.main!!
                if (isMain) {
                    // Html.fromHtml followed by toString keeps only the text and drops any markup,
                    // so the dialog receives plain text.
                    val message = String.format(resources.getString(R.string.no_delete_main_address))
                    val spannedMessage: Spanned = Html.fromHtml(message)
                    val dialog = DialogHelper.newInstance(context.getString(R.string.delete_address), spannedMessage.toString(), DismissDialogCallback())
                    // fragmentManager must be set before any row is clicked, or the !! throws.
                    dialog.showDialog(fragmentManager!!, "CustomDialogPhone")
                } else {
                    // Any other address opens a confirmation dialog. Only onConfirm reaches the
                    // delete listener, passing the address the dialog returns.
                    val dialog = AddressDialog.newInstance(true, customerAddressResponse, object : AddressDialog.AddressDialogCallback {
                        override fun onConfirm(address: CustomerAddressResponse?) {
                            if (deleteAddressListener != null) {
                                deleteAddressListener?.onDeleteAddress(view, address)
                            }
                        }

                        override fun onCancel(dialog: BaseDialogFragment?) {
                        }
                    });
                    dialog.showDialog(fragmentManager!!, "AddressDialog")
                }
            }
            R.id.iBtnEdit -> {
                // Edit uses the same dialog with false as the first argument. Confirming forwards
                // the returned address to the edit listener.
                val dialog = AddressDialog.newInstance(false, customerAddressResponse, object : AddressDialog.AddressDialogCallback {
                    override fun onConfirm(address: CustomerAddressResponse?) {
                        if (editAddressListener != null) {
                            editAddressListener?.onEditAddress(view, address)
                        }
                    }

                    override fun onCancel(dialog: BaseDialogFragment?) {
                    }
                });
                dialog.showDialog(fragmentManager!!, "AddressDialog")
            }

        }
    }

    /**
     * The list and adapter are bound again on every attach, using whatever addressResponseList
     * holds. An empty list binds no new adapter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val linearLayoutManager = LinearLayoutManager(context)
        // Reverse layout puts the last list entry at the top, which is where the sort places the
        // main address.
        linearLayoutManager.reverseLayout = true;

        recyclerView?.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
            setAdapter(addressResponseList)
        }

        addAddressButton?.setOnClickListener {
            if (addAddressListener != null) {
                addAddressListener?.onAddAddress()
            }
        }

    }

    /**
     * Null or empty input is ignored, so the previous list and adapter stay. Otherwise the list is
     * used as is, and it must be an ArrayList because of the cast.
     */
    fun setAdapter(list: MutableList<CustomerAddressResponse>?) {
        if (list != null && list.isNotEmpty()) {
            addressResponseList = list as ArrayList<CustomerAddressResponse>
            val addressResponseMap = HashSet<CustomerAddressResponse>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Duplicates by equals are dropped, keeping the first of each, because HashSet.add
                // returns false for an element already seen. removeIf needs API 24, so on older
                // devices duplicates stay.
                addressResponseList?.removeIf { x -> !addressResponseMap.add(x) }
            }

            addressResponseList?.let {
                if (it.size > INITIAL_VALUE + 1)
                    it.sortWith(Comparator<CustomerAddressResponse> { first, second -> compareValues(first.main, second.main) })
            }

            addressResponseList?.let {
                // A new adapter is built on each call and bound to the same list object, so later
                // in-place edits show after notifyDataSetChanged.
                adapter = AddressAdapter(context, layoutInflater!!, it, this)
                recyclerView?.adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    fun interface OnDeleteAddressClickListener {
        fun onDeleteAddress(view: View, address: CustomerAddressResponse?)
    }

    fun interface OnEditAddressClickListener {
        fun onEditAddress(view: View, address: CustomerAddressResponse?)
    }

    fun interface OnAddAddressClickListener {
        fun onAddAddress()
    }

    /**
     * Each setter replaces any listener set before it, so only one listener of each kind is kept.
     */
    fun setOnButtonDeleteAddressClickListener(onButtonDeleteAddressClickListener: OnDeleteAddressClickListener) {
        deleteAddressListener = onButtonDeleteAddressClickListener
    }

    fun setOnButtonEditAddressClickListener(onButtonEditAddressClickListener: OnEditAddressClickListener) {
        editAddressListener = onButtonEditAddressClickListener
    }

    fun setOnButtonAddAddressClickListener(onButtonAddAddressClickListener: OnAddAddressClickListener) {
        addAddressListener = onButtonAddAddressClickListener
    }

    companion object {
        /**
         * This is the base for the size checks: sorting runs only when the size is greater than
         * INITIAL_VALUE + 1, that is, at least two entries.
         */
        const val INITIAL_VALUE = 0
    }
}
