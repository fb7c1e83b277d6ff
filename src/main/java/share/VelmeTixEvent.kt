package share

/** What the share-and-win screen shows: loading, the loaded item (Success), a failure, the item shown, going back. */
abstract class VelmeTixEvent {
    object Loading : VelmeTixEvent()
    object Failure : VelmeTixEvent()
    object Shown : VelmeTixEvent()
    object NavigateBack : VelmeTixEvent()
}
