/*
 * Shows the options dialog's body text only while btnCorrect is checked. Any other selection, or a
 * cleared group, hides it and frees its space.
 */
package onboarding

import com.evbeno.videos.R
import android.view.View
import android.widget.RadioGroup
import app.video.FragmentOptionsBinding

class RadioCheckListener(
    private val binding: FragmentOptionsBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        binding.tvBody.visibility =
            if (checkedId == R.id.btnCorrect)
                View.VISIBLE
            else
                View.GONE
    }
}
