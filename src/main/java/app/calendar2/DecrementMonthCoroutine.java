package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class DecrementMonthCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final RouteHistoryViewModel owner;

    public DecrementMonthCoroutine(RouteHistoryViewModel routeHistoryViewModel, Continuation2 completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new DecrementMonthCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DecrementMonthCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // When selectedYear is 1 it wraps to 12 and the selectedMonth value decreases by one.
        // Non-numeric strings throw NumberFormatException.
        if (Integer.parseInt(this.owner.selectedYear) == 1) {
            RouteHistoryViewModel.setSelectedDate(this.owner, 12, Integer.parseInt(this.owner.selectedMonth) - 1);
            return Unit.INSTANCE;
        }
        // Otherwise selectedYear decreases by one and selectedMonth is kept.
        RouteHistoryViewModel.setSelectedDate(this.owner, Integer.parseInt(this.owner.selectedYear) - 1, Integer.parseInt(this.owner.selectedMonth));
        return Unit.INSTANCE;
    }
}
