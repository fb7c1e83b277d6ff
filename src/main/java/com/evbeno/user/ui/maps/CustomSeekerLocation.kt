/*
 * A compound view made of an autocomplete text box and an image, with a LocationAdapter attached
 * to the text box. initView inflates the layout, looks up both children and binds the adapter to
 * the list held in arrayListModelLocation.
 */
package com.evbeno.user.ui.maps

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import com.evbeno.user.R
import com.evbeno.user.data.network.module.seeker_location.model.ModelLocation
import com.evbeno.user.ui.CustomView

import seekeradapter.LocationAdapter

/*Custom CustomSeekerLocation Kotlin*/
class CustomSeekerLocation : CustomView {

    var autoTextSeeker: AutoCompleteTextView? = null
    var imageSeeker : ImageView? = null
    var arrayListModelLocation : ArrayList<ModelLocation>? =null
    var arrayAdapter : LocationAdapter? = null

    var suggestionsArray : Array<ModelLocation>? = null

    //Constructors
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun initView() {
        super.initView()

        // Inflated unattached; the apply block adds it as a child after both children are looked
        // up.
        viewRoot = layoutInflater?.inflate(R.layout.seeker_location, rootView as ViewGroup, false)

        viewRoot?.apply {
            autoTextSeeker = this.findViewById(R.id.autoCompleteTextView) // initiate the autocomplete text view
            imageSeeker = this.findViewById(R.id.imgSeekerTow) // initiate the seeker image
            addView(this)
        }

        // Only the size of this array is used, as the starting capacity of the list below; the
        // list itself starts empty.
        suggestionsArray = arrayOf(ModelLocation(), ModelLocation(), ModelLocation(), ModelLocation(), ModelLocation())

        arrayListModelLocation = ArrayList<ModelLocation >(suggestionsArray !!.size)
        // The adapter gets this same list instance, so the suggestions start empty;
        // autoTextSeeker!! on the next line throws if the layout has no autoCompleteTextView.
        arrayAdapter = LocationAdapter (context, R.layout.item_location, arrayListModelLocation!!)

        // set the adapter
        autoTextSeeker!!.setAdapter(arrayAdapter)
    }
}
