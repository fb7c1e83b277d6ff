/*
 * Dialog that inflates the animation layout, keeps its view binding and closes itself when its
 * button is tapped. The binding is set in onCreateView and read in onViewCreated, so the system's
 * call order must hold.
 */
package onboarding

import com.evbeno.videos.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import app.video.FragmentAnimationBinding

class AnimationFragment : BaseDialogFragment() {
    companion object

    private var binding: FragmentAnimationBinding? = null
    var presenter: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_animation, container, false)
        binding = FragmentAnimationBinding.bind(view)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if onViewCreated runs before onCreateView has stored the
        // binding.
        with(binding!!) {
             button.setOnClickListener {
                 dismiss()
             }
        }
    }
}
