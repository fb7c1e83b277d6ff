/*
 * List callback that accepts any list and ignores it.
 */
package text.input

internal object NoOpListCallback : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {}
}
