/*
 * Coroutine body that posts one SelectionEvent to the map view model's videoTypes. create binds
 * the same view model and event to a new completion, and invoke runs that copy with Unit.
 * invokeSuspend finishes in one step without suspending.
 */
package app.calendar2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.snapshot2.SelectionEvent;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EmitUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapViewModel viewModel;
    public final SelectionEvent update;

    public EmitUpdateCoroutine(MapViewModel viewModel, SelectionEvent update, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.update = update;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new EmitUpdateCoroutine(viewModel, update, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitUpdateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so nothing is posted.
        ResultKt.throwOnFailure(result);
        // postValue may be called from any thread, and the value reaches observers later on the
        // main thread.
        this.viewModel.videoTypes.postValue(update);
        return Unit.INSTANCE;
    }
}
