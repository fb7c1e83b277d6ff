package app.consent

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {

	/**
	 * Final so that subclasses cannot skip setting the no-title style.
	 */
	final override fun onCreate(savedState: Bundle?) {
		super.onCreate(savedState)
		setStyle(STYLE_NO_TITLE, 0)
	}

	override fun onResume() {
		super.onResume()
		// Set in onResume because the dialog window exists by then; the width fills the parent.
		dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
	}

	@CallSuper
	override fun onViewCreated(view: View, savedState: Bundle?) {
		// A transparent window lets the layout draw its own background. Turning off cancel means
		// only the dialog's buttons close it.
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		isCancelable = false
	}

	final override fun show(manager: FragmentManager, tag: String?) {
		// DEV: don't allow replacing the existing dialog
		try {
			// If a fragment already under this tag is added, this show is skipped.
			val existing = manager.findFragmentByTag(tag)
			if (existing == null || !existing.isAdded) {
				super.show(manager, tag)
			}
		} catch (e: Exception) {
			// DEV: fall back to adding it with state loss allowed
			manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
		}
	}
}
