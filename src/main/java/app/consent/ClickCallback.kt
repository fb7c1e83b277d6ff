package app.consent

/** What a dialog button does besides closing its dialog. */
fun interface ClickCallback {
    fun onClick()
}
