package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import app.snapshot2.SelectionEvent;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class EmitUpdateCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final MapViewModel viewModel;
    public final SelectionEvent update;

    /**
     * Stores the update to hand to viewModel.videoTypes when run.
     */
    public EmitUpdateCoroutine(MapViewModel viewModel, SelectionEvent update, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.update = update;
    }

    /**
     * Ignores value and reuses the same view model and update.
     */
    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        return new EmitUpdateCoroutine(viewModel, update, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitUpdateCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before the update is passed on.
        ResultKt.throwOnFailure(result);
        this.viewModel.videoTypes.k(update);
        return Unit.INSTANCE;
    }
}
