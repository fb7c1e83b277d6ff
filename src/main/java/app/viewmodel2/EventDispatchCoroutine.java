/*
 * Kotlin suspend lambda object whose two parameters are a coroutine scope and a continuation.
 * Calling invoke builds a fresh copy bound to the same view model through create, then runs its
 * body at once.
 */
package app.viewmodel2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import share.VelmeTixEvent;

/**
 * Posts VelmeTixEvent.Shown to the view model's state in a single step and then returns Unit.
 */
public final class EventDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StateViewModel viewModel;

    public EventDispatchCoroutine(StateViewModel viewModel, Continuation completion) {
        // Arity 2 matches the Function2 interface the lambda implements.
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        return new EventDispatchCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts require a CoroutineScope and a Continuation, and any other argument throws
        // ClassCastException before the body runs.
        return ((EventDispatchCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda is resumed with a failure, before any value is posted.
        ResultKt.throwOnFailure($result);
        // postValue hands the value over to the main thread, so observers see Shown later rather
        // than during this call.
        this.viewModel.mutableState.postValue(VelmeTixEvent.Shown.INSTANCE);
        return Unit.INSTANCE;
    }
}
