/*
 * Recomputes the first-open login submit state through FirstOpenLoginFragment.updateSubmitState
 * each time it runs; kind plays no part.
 */
package login2

import com.evbeno.login.ui.fragment.FirstOpenLoginFragment
import kotlin.jvm.internal.Lambda

class LoginRetryLambda(val fragment: FirstOpenLoginFragment, val kind: Int) : Lambda<kotlin.Unit>(0), () -> Unit {
  override fun invoke() {
    FirstOpenLoginFragment.updateSubmitState(fragment)
  }
}
