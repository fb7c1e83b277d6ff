/*
 * On every scroll change in the watched view tree, type 0 gives the DialogBinding's fourth view, a
 * NestedScrollView, a new NestedScrollListener with code 10, replacing any earlier one; other
 * types do nothing.
 */
package app.consent

import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import databinding.DialogBinding
import listeners.NestedScrollListener

/**
 * type 0 expects a DialogBinding owner; a mismatch throws ClassCastException.
 */
class ScrollChangeListener(
    private val owner: Any,
    private val type: Int
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        when (type) {
            0 -> {
                val binding = owner as DialogBinding
                (binding.fourth as NestedScrollView).setOnScrollChangeListener(NestedScrollListener(binding, 10))
            }
        }
    }
}
