package states

import app.model.NamedItem
import app.model.Workshop

/** What the workshop screen's message panel and location flow show (WorkshopFragment's loadingState). */
sealed class WorkshopState {
    /** Nearby mode needs the location: checked against the settings and the permission. */
    object WorkshopStateNeeded : WorkshopState()
    /** Location is off: the prompt to open the location settings. */
    object WorkshopStateLoaded : WorkshopState()
    /** No location permission: the prompt to grant it. */
    object WorkshopStateError : WorkshopState()
    object WorkshopStateRetry : WorkshopState()
    /** Search mode: the provinces load. */
    object WorkshopStateDisconnected : WorkshopState()
    object WorkshopMenu : WorkshopState()
    object WorkshopProvinceRetry : WorkshopState()
    object WorkshopCityRetry : WorkshopState()
}

/** What the list and detail part of the screen shows. */
sealed class WorkshopUiState {
    object EmptyState : WorkshopUiState()
    object ErrorState : WorkshopUiState()
    object LoadingState : WorkshopUiState()
}

class WorkshopListState(val workshops: ArrayList<Workshop>) : WorkshopUiState()

class WorkshopDetailState(val workshop: Workshop) : WorkshopUiState()

/** The province selector. */
sealed class MapEvent {
    /** No province list yet: the selector is hidden. */
    object MapEventReady : MapEvent()
}

/** The provinces to choose from, with the one chosen (if any). */
@Suppress("UNCHECKED_CAST")
class MapEventMarkers(val selected: NamedItem?, items: ArrayList<out NamedItem>) : MapEvent() {
    val items = items as ArrayList<NamedItem>
}

/** A province was chosen. */
class MapEventError(val item: NamedItem) : MapEvent()

/** The city selector. */
sealed class ViewStatus {
    object ViewStatusIdle : ViewStatus()
    object ViewStatusLoading : ViewStatus()
}

/** The cities to choose from, with the one chosen (if any). */
@Suppress("UNCHECKED_CAST")
class ViewStatusContent(val selected: NamedItem?, items: ArrayList<out NamedItem>) : ViewStatus() {
    val items = items as ArrayList<NamedItem>
}

/** A city was chosen. */
class ViewStatusError(val item: NamedItem) : ViewStatus()
