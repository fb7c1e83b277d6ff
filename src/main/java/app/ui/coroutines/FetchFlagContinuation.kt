package app.ui.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The workshop screen's first step: the appointments service's token (WorkshopViewModel.fetchFlag). */
class FetchFlagContinuation(
    private val model: WorkshopViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.fetchFlag()
}
