/*
 * Suspend block that publishes the captured WorkshopState on the view model's loadingState. It
 * keeps the item and the view model as fields, and each launch copies both into a fresh instance.
 * The block completes in a single step without suspending.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import states.WorkshopState;

public final class PublishItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WorkshopState $item;
    public final WorkshopViewModel this$0;

    public PublishItemCoroutine(WorkshopViewModel workshopViewModel, WorkshopState workshopState, Continuation continuation) {
        super(2, continuation);
        this.this$0 = workshopViewModel;
        this.$item = workshopState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PublishItemCoroutine(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the copy for the given scope and runs it immediately with Unit.
        return ((PublishItemCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure passed in as the resume value is rethrown, and then nothing is published.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.loadingState.setValue(this.$item);
        return Unit.INSTANCE;
    }
}
