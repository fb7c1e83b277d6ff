/*
 * Serves two kinds of click, chosen by the constructor that built it: with a CardHolder, it hides
 * the cancel-download text and shows its confirmation text; with a function, it just calls it.
 */
package app.dialogs

import android.view.View
import ui.binding.CardHolder
import ui.binding.ProgressBinding

class CancelDownloadClickListener : View.OnClickListener {

    // 0: swaps the cancel text for its confirmation, otherwise runs the button callback
    val action: Int
    /**
     * Holds either the CardHolder or the function; onClick casts it according to action, so the
     * two must match.
     */
    val target: Any

    constructor(buttonLogic: () -> Unit) {
        action = 1
        target = buttonLogic
    }

    constructor(binding: CardHolder) {
        action = 0
        target = binding
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val progress = (target as CardHolder).firstView as ProgressBinding
                progress.tvCancelDownload.visibility = View.GONE
                progress.tvConfirmCancelDownload.visibility = View.VISIBLE
            }
            else -> (target as () -> Unit).invoke()
        }
    }

}
