package app.download.wifi

import androidx.fragment.app.Fragment

/**
 * Devuelve el propio Fragment o sus argumentos, según [mode].
 */
public class FragmentArgumentsProvider(
    private val mode: Int,
    private val fragment: Fragment
) : () -> Any {

    /**
     * Modes 1, 3 and 4 give the fragment itself. Any other mode gives its arguments and throws
     * IllegalStateException when arguments were never set.
     */
    override fun invoke(): Any {
        // En estos modos se devuelve el propio Fragment
        if (mode == 1 || mode == 3 || mode == 4)
            return fragment

        // Obtenemos los argumentos del Fragment
        val arguments = fragment.arguments
        if (arguments != null) {
            return arguments
        } else {
            // Si no hay argumentos, lanzamos una excepción con un mensaje detallado
            val errorMessage = "Fragment $fragment has null arguments"
            throw IllegalStateException(errorMessage)
        }
    }
}
