package signature

import android.view.View

/** The footer of the signature dialog: submit, consent box, clear, drawing area, label, terms link. */
class FooterBinding(
    @JvmField val submitBtn: View,
    @JvmField val individual: View,
    @JvmField val clear: View,
    @JvmField val signatureImage: View,
    @JvmField val labelText: View,
    @JvmField val termsLink: View
)
