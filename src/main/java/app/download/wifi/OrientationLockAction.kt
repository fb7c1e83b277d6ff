/*
 * Forces the host activity's orientation, with kind 0 locking landscape and any other kind
 * portrait; nothing happens while the fragment has no activity.
 */
package app.download.wifi

import android.content.pm.ActivityInfo
import com.evbeno.videos.fragment.FinishVideoFragment

class OrientationLockAction(
    val fragment: FinishVideoFragment,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> {
                fragment.activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}
