/*
 * Dialog with a radio choice and two buttons: the first closes it with no result, and the second
 * reports the choice to presenter as a Boolean and then closes. RadioCheckListener shows or hides
 * the body text as the selection changes. The binding from onCreateView must exist before
 * onViewCreated wires these listeners.
 */
package onboarding

import com.evbeno.videos.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import app.video.FragmentOptionsBinding

class OptionsFragment : BaseDialogFragment() {

    companion object

    private var binding: FragmentOptionsBinding? = null
    var presenter: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_options, container, false)
        binding = FragmentOptionsBinding.bind(view)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // The listener fires only on later changes, so tvBody keeps its layout visibility
            // until the user first picks an option.
            radioGroup.setOnCheckedChangeListener(RadioCheckListener(this))
            firstButton.setOnClickListener {
                dismiss()
            }
            secondButton.setOnClickListener {
                // Passes true (join the videos into one file) unless "one file per video"
                // (btnCorrect) is checked. With presenter null, the tap only dismisses.
                presenter?.invoke(
                    R.id.btnCorrect != radioGroup.checkedRadioButtonId
                )
                dismiss()
            }
        }
    }
}
