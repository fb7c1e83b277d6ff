/*
 * Adapts a function to Predicate, casting each result to Boolean.
 */
package settings.ui.callbacks

import java.util.function.Predicate

internal class FunctionPredicate(
    private val function: (Any?) -> Any?
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = function(t) as Boolean
}
