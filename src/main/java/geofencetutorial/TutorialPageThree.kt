package geofencetutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.BaseFragment
import com.evbeno.geofencing.R

/** Page 3 of the geofencing tutorial: its text. */
class TutorialPageThree : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.geofencing_tutorial_page, container, false)

    override fun setupViews() {
        requireView().findViewById<TextView>(R.id.tutorialPageText).text = getCleanString(R.string.geofencing_tutorial_page_three)
    }
}
