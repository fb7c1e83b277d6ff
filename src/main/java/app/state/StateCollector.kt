package app.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

// Reports the current state unless it is already loaded, then forwards the state flow from there on.
fun stateCollector(viewModel: StateViewModel): suspend FlowCollector<Any?>.() -> Unit = {
    val value = viewModel.state.value
    if (value !is Loaded) {
        // tryEmit does not suspend, so if the events flow cannot take it right now, this event is
        // dropped.
        viewModel.events.tryEmit(LoadState(value))
    }
    val dropWhile = viewModel.state.dropWhile { it == value }
    emitAll(StateChangesFlow(dropWhile))
}
