package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class SetDateCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final RouteHistoryViewModel owner;
    public final int year;
    public final int month;

    /**
     * i is stored as year and i2 as month, and both are passed on in that order.
     */
    public SetDateCoroutine(RouteHistoryViewModel routeHistoryViewModel, int i, int i2, Continuation2 completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
        this.year = i;

        month = i2;
    }

    /**
     * Ignores value and reuses the same owner, year and month.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new SetDateCoroutine(this.owner, this.year,  month, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetDateCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Runs with no suspension and completes with Unit.
        RouteHistoryViewModel.setSelectedDate(this.owner, this.year,  month);
        return Unit.INSTANCE;
    }
}
