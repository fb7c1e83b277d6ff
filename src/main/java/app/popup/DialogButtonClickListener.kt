/*
 * Handles every button and text click in ClaimDialogFragment, with the action chosen by type. Type
 * 0 opens the documentation and then dismisses the dialog. Type 1 rewrites the dialog into the
 * remaining-days page and installs new listeners with types 2 and 3. Type 2 runs onCheckPolitics,
 * and any other type dismisses the dialog.
 */
package app.popup

import com.evbeno.home.R
import android.text.Html
import android.view.View

class DialogButtonClickListener(
    private val owner: ClaimDialogFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(owner) {
            when (type) {
                0 -> {
                    onOpenDocumentation.invoke()
                    dismiss()
                }

                1 -> {
                    // Assumes the dialog's view still exists; clicks can only reach this code
                    // while the view is attached.
                    binding!!.run {
                        titleText.text = getString(R.string.claim_days_title)
                        daysText.text =
                            Html.fromHtml(
                                getString(R.string.claim_days_remaining, daysRemaining),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        bodyText.text =
                            Html.fromHtml(
                                getString(R.string.claim_days_body),
                                Html.FROM_HTML_MODE_COMPACT
                            )

                        // this@with is the fragment, not the binding receiver of run.
                        bodyText.setOnClickListener(DialogButtonClickListener(this@with, 2))

                        secondButton.visibility = View.GONE
                        // Replacing the type 0 listener means the documentation callback can no
                        // longer fire from this page.
                        firstButton.text = getString(R.string.popup_close)

                        firstButton.setOnClickListener(DialogButtonClickListener(this@with, 3))
                    }
                }

                // The dialog stays open after the callback runs.
                2 -> onCheckPolitics.invoke()
                else -> dismiss()
            }
        }
    }
}
