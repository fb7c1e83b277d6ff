package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import app.helpers.TextUtils2
import binding.DialogBinding
import ui.ActionClickListener
import com.evbeno.user.R

class SingleButtonDialogFragment() : BaseDialogFragment() {

	companion object {
		fun newInstance(info: InfoDialog, oneButton: OneButton) = SingleButtonDialogFragment().also {
			it.info = info
			it.button = oneButton
		}
	}

	var binding: DialogBinding? = null

	var info: InfoDialog? = null

	/**
	 * Must be set before the view is created whenever info is non-null, or reading it throws.
	 */
	lateinit var button: OneButton

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View =
		DialogBinding.bind(inflater.inflate(R.layout.dialog_single_button, container, false)).also { binding = it }.root

	@CallSuper
	override fun onViewCreated(view: View, savedState: Bundle?) {
		super.onViewCreated(view, savedState)

		// onCreateView runs first and sets binding, so it is non-null here.
		val b = binding!!
		// When info is null, as in a dialog the system rebuilt (after a rotation or a restore), the
		// dialog has no button to close it by, so it closes at once.
		info?.let { info ->
			b.image.run {
				isVisible = info.img != null
				info.img?.let { setImageResource(it) }
			}
			b.title.run {
				isVisible = info.title.isNotEmpty()
				text = TextUtils2.formatText(info.title)
			}
			b.body.run {
				isVisible = info.body.isNotEmpty()
				text = info.body
			}
			b.action.run {
				text = button.name
				setOnClickListener(ActionClickListener(this@SingleButtonDialogFragment, 1))
			}
		} ?: dismiss()
	}
}
