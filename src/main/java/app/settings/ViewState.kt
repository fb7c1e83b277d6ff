package app.settings

/** What the device preferences screen shows: nothing yet, loading, an error, or the preferences. */
abstract class ViewState {
    object Initial : ViewState()
    object Loading : ViewState()
    object Error : ViewState()
}
