package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.BaseDialogFragment
import com.evbeno.routes.R

/** The legend of a route's map: its start and end markers and the stretches of harsh driving. */
class RouteDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { text = getString(R.string.route_legend) })
            addView(Button(context).apply {
                text = getString(R.string.route_legend_close)
                setOnClickListener { dismiss() }
            })
        }
}
