/*
 * Reads the lazy owner on each call; returns e() if it is a k_2, else U1.a_2.a_3.b.
 */
package settings.ui.callbacks

import androidx.lifecycle.f0_2
import androidx.lifecycle.k_2

internal class ViewModelStoreLambda(
    private val ownerLazy: Lazy<f0_2>
) : () -> U1.a_2 {
    override fun invoke(): U1.a_2 {
        val owner = ownerLazy.value
        return (owner as? k_2)?.e() ?: U1.a_2.a_3.b
    }
}
