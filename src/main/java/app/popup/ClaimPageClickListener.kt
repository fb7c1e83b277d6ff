/*
 * Steps a PopupViewHolder's claim popup through three stages, one per click. Each click replaces
 * the title and body with HTML-parsed strings and changes which cards are visible. It then gives
 * the button a new listener carrying the next type, so the current stage is held by the listener
 * object rather than by the holder. The last stage swaps the small dialog for the big one and
 * passes buttonBig to ActionClickListener.
 */
package app.popup

import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.listeners.ActionClickListener

/**
 * Advances the claim popup one page per click; [type] selects the page being left.
 */
class ClaimPageClickListener(
    private val owner: PopupViewHolder,
    private val view: ConstraintLayout,
    private val type: Int
) :
    View.OnClickListener {

    /**
     * The parameter shadows the constructor's view, so the stored layout's context is reached
     * through this@ClaimPageClickListener.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> owner.apply {
                title.text = this@ClaimPageClickListener.view.context.getString(-2096627641)
                body.text =
                    Html.fromHtml(
                        this@ClaimPageClickListener.view.context.getString(-2096627642),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                // INVISIBLE keeps the header's space in the layout, so the small dialog keeps its
                // size on this stage.
                headerCardView.visibility = View.INVISIBLE
                llClaimTow.visibility = View.VISIBLE

                // Inside apply, this is the holder, so the next stage's listener replaces this one
                // on the holder's button.
                button.setOnClickListener(ClaimPageClickListener(this, this@ClaimPageClickListener.view, 1))
            }

            1 -> owner.apply {
                title.text = this@ClaimPageClickListener.view.context.getString(-2096627639)
                body.text =
                    Html.fromHtml(
                        this@ClaimPageClickListener.view.context.getString(-2096627640),
                        Html.FROM_HTML_MODE_COMPACT
                    )

                claimCardView.visibility = View.INVISIBLE
                towCardView.visibility = View.VISIBLE

                button.setOnClickListener(ClaimPageClickListener(this, this@ClaimPageClickListener.view, 2))
            }

            else -> owner.apply {
                titleBig.text = this@ClaimPageClickListener.view.context.getString(-2096627637)
                bodyBig.text =
                    Html.fromHtml(
                        this@ClaimPageClickListener.view.context.getString(-2096627638),
                        Html.FROM_HTML_MODE_COMPACT
                    )

                // GONE, unlike the INVISIBLE used earlier, frees the small dialog's space for the
                // big one.
                headerCardView.visibility = View.GONE
                llClaimTow.visibility = View.GONE
                smallDialog.visibility = View.GONE
                bigDialog.visibility = View.VISIBLE
                homeIv.visibility = View.VISIBLE

                buttonBig.setOnClickListener(ActionClickListener(this, 1))
            }
        }
    }
}
