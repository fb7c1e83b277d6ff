package dialog

import app.consent.BaseDialogFragment
import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.TwoButton
import com.evbeno.routes.R
import com.evbeno.user.core.App

/** Tells that videos of this route were already exported; its accept button asks for new ones anyway. */
object VideoDialog {
    fun newInstance(onDownload: () -> Any?): BaseDialogFragment {
        val app = App.get()
        return InfoTwoButtonDialogFragment.newInstance(
            InfoDialog(null, app.getString(R.string.route_videos_title), app.getString(R.string.route_videos_message)),
            TwoButton(
                OneButton(app.getString(R.string.route_videos_download)) { onDownload() },
                OneButton(app.getString(R.string.route_videos_cancel)) {}
            )
        )
    }
}
