package app.fragment.callbacks

import androidx.fragment.app.Fragment

// Kind 0 yields the fragment's arguments, every other kind the fragment itself.
class FragmentValueProvider(
	private val kind: Int,
	private val owner: Fragment,
) : () -> Any {
	override fun invoke(): Any {
		when (kind) {
			// Throws instead of returning null when no arguments were set.
			0 -> return owner.arguments ?: throw IllegalStateException("Fragment $owner has null arguments")
			1 -> return owner
			else -> return owner
		}
	}
}
