/*
 * Drives the share screen from an observed event stream. NavigateBack pops the navigation back
 * stack, and Loading and Failure swap the loading and error views. Success fills the screen from
 * the shared item, creates a new info bottom sheet, wires the app bar end icon to show it through
 * ShareLambda kind 0, and enables the share button with a ShareClickListener for that item. After
 * a Success is drawn, it launches EventDispatchCoroutine with a null argument on the view model's
 * scope using the IO dispatcher.
 */
package velmetix

import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.evbeno.velmetix.R.string
import com.evbeno.velmetix.ui.activity.VelmeTixActivity
import com.evbeno.velmetix.ui.fragment.VelmeTixFragment
import app.share.sheet.InfoBottomSheet
import app.viewmodel2.EventDispatchCoroutine
import app.viewmodel2.StateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.VelmeTixEvent
import share.Success

/**
 * Renders each VelmeTixEvent onto the fragment's views.
 */
class ShareStateHandler(val fragment: VelmeTixFragment) : Function1<Any, Unit> {
    @Override
    override fun invoke(status: Any) {
        // The cast requires every delivered value to be an event of this type; anything else
        // throws.
        when (val event = status as VelmeTixEvent) {
            VelmeTixEvent.NavigateBack -> fragment.findNavController().popBackStack()
            // Loading and Failure toggle the same two views in opposite directions.
            VelmeTixEvent.Loading ->
                fragment.binding.also {
                    it.loadingView.visibility = VISIBLE
                    it.errorView.visibility = GONE
                }
            is Success -> {
                // Only the loading view is hidden here; the error view keeps whatever visibility
                // an earlier Failure gave it.
                fragment.binding.loadingView.visibility = GONE
                event.data.also { item ->
                    fragment.binding.also{ binding ->
                        (fragment.baseActivity as VelmeTixActivity).shareAppBarLayout.also { layout ->
                            fragment.listAdapter = InfoBottomSheet()
                            layout.endIcon.apply {
                                visibility = VISIBLE
                                // Each click builds a new ShareLambda, which reads
                                // fragment.listAdapter at click time and so uses whichever sheet
                                // is current.
                                layout.setEndIconClickListener { ShareLambda(fragment, 0)() }
                            }
                            item.campaign.also { campaign ->
                                fragment.binding.also{
                                    // The campaign quantity fills the subtitle template, and
                                    // fromHtml keeps the resource's markup as styled text.
                                    it.subtitleText.text = Html.fromHtml(
                                        fragment.viewRoot.context.getString(
                                            string.share_withdraw_subtitle,
                                            campaign.quantity
                                        ),
                                        FROM_HTML_MODE_COMPACT
                                    )
                                    it.explainText.text = fragment.getCleanString(string.share_win_explain_text)
                                  }
                             }

                            fragment.binding.also{
                                // The link line shows only the dynamic link's hex code, not the
                                // full link that is used when sharing.
                                it.linkText.text = Html.fromHtml(
                                    fragment.viewRoot.context.getString(
                                        string.share_link,
                                        item.dynamicLink.hexCode
                                    ),
                                    FROM_HTML_MODE_COMPACT
                                )
                                // Setting a listener replaces the previous one, so a repeated
                                // Success rebinds the button to the newest item.
                                it.shareButton.apply {
                                    setOnClickListener(ShareClickListener(fragment, item))
                                    isEnabled = true
                                }

                                with(binding.invitedFriendsText) {
                                    // The line appears only for a nonzero count. For example, 0
                                    // hides it, while 3 shows the subtitle with "3" passed as a
                                    // string argument.
                                    visibility = if (item.invitedFriendCount != 0) VISIBLE else GONE
                                    // Text is set only while the line is visible, so a hidden line
                                    // keeps its earlier text.
                                    if (visibility == VISIBLE) text = Html.fromHtml(
                                        fragment.viewRoot.context.getString(
                                            string.share_friend_invite_subtitle,
                                            item.invitedFriendCount.toString()
                                        ), FROM_HTML_MODE_COMPACT
                                    )
                                }
                            }
                        }
                    }
                    // The dispatch starts only after the views are updated. The cast adapts the
                    // coroutine object to the type of launch's block.
                    fragment.viewModel.also { viewModel ->
                        @Suppress("UNCHECKED_CAST")
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = EventDispatchCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            // Failure hides loading and shows the error view. The share button and texts are left as
            // they were.
            VelmeTixEvent.Failure ->
                fragment.binding.also {
                    it.loadingView.visibility = GONE
                    it.errorView.visibility = VISIBLE
                }
        }
    }
}
