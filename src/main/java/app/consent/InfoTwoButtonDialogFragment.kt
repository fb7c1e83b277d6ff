/*
 * Shows an InfoDialog with two buttons taken from a TwoButton, using the dialog_two_buttons
 * layout. newInstance stores the content in plain fields rather than in fragment arguments.
 * onCreateView inflates the layout and keeps its holder in binding, and onViewCreated fills the
 * views and wires both buttons to InfoTwoButtonClickListener.
 */
package app.consent

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import app.ui.holder.CardViewHolder
import com.evbeno.user.R

class InfoTwoButtonDialogFragment() : BaseDialogFragment() {

	companion object {
		fun newInstance(info: InfoDialog, button: TwoButton) = InfoTwoButtonDialogFragment().also {
			it.info = info
			it.button = button
		}
	}

	var binding: CardViewHolder? = null

	lateinit var info: InfoDialog

	lateinit var button: TwoButton

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View =
		CardViewHolder.bind(inflater.inflate(R.layout.dialog_two_buttons, container, false)).also { binding = it }.root

	@CallSuper
	override fun onViewCreated(view: View, savedState: Bundle?) {
		super.onViewCreated(view, savedState)

		// binding was set in onCreateView, which runs before this method.
		val b = binding!!
		// Each part is shown only when present: the image when img is non-null, the title (as
		// HTML, in subtitleText) when non-empty, and the body (in titleText) when non-empty. A
		// missing part's view keeps its visibility from the layout.
		if (::info.isInitialized) {
			info.img?.let { b.icon.run {
				visibility = View.VISIBLE
				setImageResource(it)
			} }
			if (info.title.isNotEmpty()) {
				b.subtitleText.run {
					isVisible = true
					// title is parsed as HTML.
					text = Html.fromHtml(info.title, 0)
				}
			}
			if (info.body.isNotEmpty()) {
				b.titleText.run {
					isVisible = true
					text = info.body
				}
			}
		}
		if (::button.isInitialized) {
			b.primaryButton.run {
				text = button.accept.name
				setOnClickListener(InfoTwoButtonClickListener(fragment = this@InfoTwoButtonDialogFragment, which = 0))
			}
			b.secondaryButton.run {
				text = button.cancel.name
				setOnClickListener(InfoTwoButtonClickListener(fragment = this@InfoTwoButtonDialogFragment, which = 1))
			}
		} else {
			// Rebuilt by the system (after a rotation or a restore), the dialog has lost its buttons
			// and their callbacks, and nothing else can close it.
			dismiss()
		}
	}
}
