/*
 * Routes clicks by kind: kinds 0 and 1 open the scoring detail dialog from a ScoringFragment, and
 * any other kind dismisses that dialog.
 */
package scoring.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.evbeno.scoring.ui.fragment.ScoringFragment

class ClickHandler(val kind: Int, val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> (fragment as ScoringFragment).showDialog(ScoringDetailFragment())
            else -> (fragment as ScoringDetailFragment).dismiss()
        }
    }
}
