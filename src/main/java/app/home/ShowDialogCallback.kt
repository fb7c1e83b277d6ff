/*
 * Opens the signature dialog with the given terms unless a dialog is already tracked, and routes
 * the resulting signature to case 0 of HomeFragmentAction2.
 */
package app.home

import app.consent.SignatureFragment
import com.evbeno.home.ui.fragment.HomeFragment

class ShowDialogCallback(val fragment: HomeFragment) : Function1<Any?, Any> {
  override fun invoke(value: Any?): Any {
    val terms = value as String?
    val homeFragment = fragment
    if (homeFragment.dialog == null) {
      // When no dialog is open, the terms value must be non-null.
      val termsAndConditions = terms!!
      val sendSignListener = HomeFragmentAction2(homeFragment, 0)
      val signatureFragment = SignatureFragment()
      signatureFragment.termsAndConditions = termsAndConditions
      signatureFragment.sendSignListener = sendSignListener
      homeFragment.dialog = signatureFragment
      homeFragment.showDialog(signatureFragment)
    }
    return Unit
  }
}
