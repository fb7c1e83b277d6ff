package app.download.wifi

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapta una función a la interfaz Observer.
class FunctionObserver<T : Any>(
    mode: Int,
    private val delegate: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        // Llamar a la función original con el valor recibido
        delegate(value)

    }

    /**
     * Lets equals match any two wrappers that hold the same function.
     */
    override fun getFunctionDelegate(): Function<*> = delegate

    // Dos observadores son iguales si envuelven la misma función
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate()

    /**
     * Matches equals: equal delegates give equal hashes.
     */
    override fun hashCode(): Int = delegate.hashCode()
}
