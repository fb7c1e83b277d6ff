package listeners

import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import databinding.DialogBinding

/** Enables the terms' accept button once the text is scrolled to within margin pixels of its end. */
class NestedScrollListener(private val binding: DialogBinding, private val margin: Int) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = v.getChildAt(0) ?: return
        if (scrollY + v.height >= content.height - margin) (binding.third as MaterialButton).isEnabled = true
    }
}
