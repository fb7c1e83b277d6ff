/*
 * Action callback that throws NullPointerException for every action passed in.
 */
package text.input

internal object FailingCallback : (ImeAction) -> Unit {
    override fun invoke(action: ImeAction) {
        throw NullPointerException()
    }
}
