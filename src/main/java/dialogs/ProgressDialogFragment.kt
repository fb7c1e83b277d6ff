package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import com.evbeno.selflink.R

/**
 * A waiting dialog (a spinner). closable says whether it may be closed by the user; it is shown
 * with showDialog and hidden with setVisible(false, …) or dismiss(callback).
 */
class ProgressDialogFragment : BaseDialogFragment() {

    var closable = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        isCancelable = closable
    }

    /** Hides or shows the dialog; clearDialog also removes it once hidden. */
    fun setVisible(visibility: Boolean, clearDialog: Boolean) {
        if (!isAdded) return
        if (!visibility && clearDialog) dismissAllowingStateLoss()
        else dialog?.window?.decorView?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /** Removes the dialog, then runs callback. */
    fun dismiss(callback: () -> Unit) {
        if (isAdded) dismissAllowingStateLoss()
        callback()
    }
}
