package app.video

import android.view.View
import com.evbeno.videos.R
import com.google.android.material.button.MaterialButton

/** The export's progress dialog (layout fragment_animation): its cancel button. */
class FragmentAnimationBinding(val root: View, val button: MaterialButton) {
    companion object {
        fun bind(view: View) = FragmentAnimationBinding(view, view.findViewById(R.id.animationButton))
    }
}
