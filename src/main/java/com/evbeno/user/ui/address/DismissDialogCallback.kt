package com.evbeno.user.ui.address

import basedialog.BaseDialogFragment
import customdialog.DialogHelper

/**
 * DialogCallback that dismisses the dialog it receives
 */
class DismissDialogCallback : DialogHelper.DialogCallback{
    override fun dismissDialog(dialog: BaseDialogFragment?) {
        // The dialog must be non-null, or the !! throws.
        dialog!!.dismissInternal(false, false);
    }
}
