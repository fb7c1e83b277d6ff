package app.popup

import android.text.Html
import android.view.View

class DialogButtonClickListener(
    private val owner: ClaimDialogFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(owner) {
            // 0 opens documentation and dismisses; 1 swaps in the days-remaining page; 2 runs
            // onCheckPolitics; anything else dismisses.
            when (type) {
                0 -> {
                    onOpenDocumentation.invoke()
                    dismiss(false, false)
                }

                1 -> {
                    // binding!! throws if the view has not been created.
                    binding!!.run {
                        titleText.text = getString(-2096627646)
                        daysText.text =
                            Html.fromHtml(
                                getString(-2096627648, daysRemaining),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        bodyText.text =
                            Html.fromHtml(
                                getString(-2096627647),
                                Html.FROM_HTML_MODE_COMPACT
                            )

                        // The body text is clickable only after this page is shown.
                        bodyText.setOnClickListener(DialogButtonClickListener(this@with, 2))

                        secondButton.visibility = View.GONE
                        firstButton.text = getString(R.string.popup_close)

                        // Type 3 falls into else, so the relabelled button only dismisses.
                        firstButton.setOnClickListener(DialogButtonClickListener(this@with, 3))
                    }
                }

                2 -> onCheckPolitics.invoke()
                else -> dismiss(false, false)
            }
        }
    }
}
