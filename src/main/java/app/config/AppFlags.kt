/*
 * Holds an H_2 flags value and offers a shared defaults instance built from H_2.a and O_2.b().
 */
package app.config

import uc.E_2
import uc.G_2
import uc.H_2
import uc.O_2
import java.util.LinkedHashMap

class AppFlags(
    val flags: H_2,
    extras: G_2
) {
    init {
        LinkedHashMap<Any?, Any?>()
        H_2.a
        E_2.a
    }

    companion object {
        @JvmField
        val defaults: AppFlags = AppFlags(H_2.a, O_2.b())
    }
}
