package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class IncrementMonthCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final RouteHistoryViewModel owner;

    public IncrementMonthCoroutine(RouteHistoryViewModel routeHistoryViewModel, Continuation2 completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new IncrementMonthCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IncrementMonthCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Both fields are parsed as decimal strings; non-numeric text throws NumberFormatException.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // When selectedYear is 12 it wraps to 1 and the selectedMonth value increases by one.
        if (Integer.parseInt(this.owner.selectedYear) == 12) {
            RouteHistoryViewModel.setSelectedDate(this.owner, 1, Integer.parseInt(this.owner.selectedMonth) + 1);
            return Unit.INSTANCE;
        }
        // Otherwise selectedYear increases by one and selectedMonth is kept.
        RouteHistoryViewModel.setSelectedDate(this.owner, Integer.parseInt(this.owner.selectedYear) + 1, Integer.parseInt(this.owner.selectedMonth));
        return Unit.INSTANCE;
    }
}
