package app.home

import android.content.Intent
import android.util.Log
import android.view.View
import app.helpers.BaseDataSource
import com.evbeno.home.R
import com.evbeno.home.network.data.BboxLocationResponse
import com.evbeno.home.ui.fragment.MetricsFragment

/**
 * The mode fixes the payload type: 0 takes a BboxLocationResponse, 1 a Boolean, anything else a
 * class name.
 */
internal class MetricsResponseHandler(private val fragment: MetricsFragment, private val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The casts are unchecked, so a payload that doesn't match the mode throws
        // ClassCastException.
        when (mode) {
            0 -> handleBboxLocation(fragment, data as BboxLocationResponse)
            1 -> handleLocationHidden(fragment, data as Boolean)
            else -> handleOpenActivity(fragment, data as String)
        }
    }

    private fun handleBboxLocation(fragment: MetricsFragment, data: BboxLocationResponse) {
        val name = BaseDataSource.simpleClassName(fragment)
        Log.i(name, data.toJson2())
        // The checks go in order: a missing location, then isType, then hidden mode. Only a
        // response that passes all three reaches showLocation.
        if (data.location == null) {
            fragment.showEmptyState()
            // Throws if the fragment's binding is null.
            val binding = fragment.binding!!
            val text = fragment.getCleanString(R.string.empty_location)
            val textView = binding.addressText
            textView.text = text
            textView.visibility = View.VISIBLE
        } else if (data.isType()) {
            fragment.showEmptyState()
            val binding = fragment.binding!!
            val text = fragment.getCleanString(R.string.empty_location_mobile)
            val textView = binding.addressText
            textView.text = text
            textView.visibility = View.VISIBLE
        } else if (data.isHiddenMode()) {
            fragment.showEmptyState()
            val binding = fragment.binding!!
            val text = fragment.getCleanString(R.string.empty_location_mode)
            val textView = binding.addressText
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            fragment.showLocation(data)
        }
    }

    private fun handleLocationHidden(fragment: MetricsFragment, hidden: Boolean) {
        fragment.showEmptyState()
        val binding = fragment.binding!!
        val text = fragment.getCleanString(R.string.empty_location)
        val textView = binding.addressText
        textView.text = text
        textView.visibility = View.VISIBLE
    }

    private fun handleOpenActivity(fragment: MetricsFragment, className: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Throws if the fragment has no activity. The class must live in this app's package.
        intent.setClassName(fragment.activity?.packageName!!, className)
        fragment.startActivity(intent)
    }
}
