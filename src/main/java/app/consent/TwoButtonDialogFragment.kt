/*
 * Shows an InfoDialog and two buttons from a TwoButton, wiring the buttons to
 * TwoButtonClickListener with which 0 for accept and 1 for cancel. A caller must assign both info
 * and button before the view is created, because onViewCreated reads these lateinit fields without
 * checks and an unassigned one throws.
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

class TwoButtonDialogFragment() : BaseDialogFragment() {

	companion object

	var binding: CardViewHolder? = null

	lateinit var info: InfoDialog

	lateinit var button: TwoButton

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View =
		CardViewHolder.bind(inflater.inflate(2131493009, container, false)).also { binding = it }.root

	@CallSuper
	override fun onViewCreated(view: View, savedState: Bundle?) {
		super.onViewCreated(view, savedState)

		val b = binding!!
		// Each view's visibility follows its content: the icon needs a non-null img, and the title
		// (HTML, in subtitleText) and the body (in titleText) must be non-empty.
		b.icon.run {
			isVisible = info.img != null
			info.img?.let {
				setImageResource(it)
			}
		}
		b.subtitleText.run {
			isVisible = info.title.isNotEmpty()
			if (info.title.isNotEmpty()) {
				text = Html.fromHtml(String.format(info.title), 0)
			}
		}
		b.titleText.run {
			isVisible = info.body.isNotEmpty()
			if (info.body.isNotEmpty()) {
				text = info.body
			}
		}
		b.primaryButton.run {
			text = button.accept.name
			setOnClickListener(TwoButtonClickListener(fragment = this@TwoButtonDialogFragment, which = 0))
		}
		b.secondaryButton.run {
			text = button.cancel.name
			setOnClickListener(TwoButtonClickListener(fragment = this@TwoButtonDialogFragment, which = 1))
		}
	}
}
