package app.policy.ui

/**
 * Fills a (String) -> Unit parameter while doing nothing with the value.
 */
internal object IgnoreStringHandler : (String) -> Unit {
    override fun invoke(value: String) {
        // The value is deliberately ignored.
    }
}
