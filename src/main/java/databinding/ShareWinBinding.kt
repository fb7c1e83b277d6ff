package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evbeno.velmetix.R
import com.google.android.material.button.MaterialButton

/** Share and win: the prize's subtitle, the explanation, the link's code, the invited friends, the share button, and the loading and error views. */
class ShareWinBinding(
    val root: CoordinatorLayout,
    val subtitleText: TextView,
    val explainText: TextView,
    val linkText: TextView,
    val invitedFriendsText: TextView,
    val shareButton: MaterialButton,
    val loadingView: View,
    val errorView: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): ShareWinBinding {
            val root = inflater.inflate(R.layout.fragment_share_win, container, attach) as CoordinatorLayout
            return ShareWinBinding(
                root, root.findViewById(R.id.shareSubtitle), root.findViewById(R.id.shareExplain), root.findViewById(R.id.shareLink),
                root.findViewById(R.id.shareInvitedFriends), root.findViewById(R.id.shareButton), root.findViewById(R.id.shareLoading),
                root.findViewById(R.id.shareError)
            )
        }
    }
}
