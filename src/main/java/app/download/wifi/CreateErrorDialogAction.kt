/*
 * Builds an AnimationFragment whose presenter is a CancelScopeAction, so that dialog's action
 * cancels the fragment's export job.
 */
package app.download.wifi

import com.evbeno.videos.fragment.FinishVideoFragment
import onboarding.AnimationFragment

class CreateErrorDialogAction(
    val fragment: FinishVideoFragment,
) : Function0<AnimationFragment> {

    override fun invoke(): AnimationFragment =
        AnimationFragment().apply {
            presenter = CancelScopeAction(fragment)
        }
}
