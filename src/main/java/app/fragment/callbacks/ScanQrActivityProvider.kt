package app.fragment.callbacks

import androidx.lifecycle.ViewModelStoreOwner
import com.evbeno.selflink.ui.fragment.ScanQrFragment

// Kinds 0 and 1 produce the view model store owner; any other kind closes the scan screen's activity.
class ScanQrActivityProvider(
	private val target: Any,
	private val kind: Int,
) : () -> Any? {
	override fun invoke(): Any? {
		when (kind) {
			// For kinds 0 and 1, target must be a function returning a ViewModelStoreOwner or
			// null. Otherwise the cast throws.
			0 -> return (target as () -> Any?).invoke() as ViewModelStoreOwner?
			1 -> return (target as () -> Any?).invoke() as ViewModelStoreOwner?
			else -> {
				(target as ScanQrFragment).activity?.finish()
				// Returns Unit so the close action still fits the () -> Any? type.
				return Unit
			}
		}
	}
}
