/*
 * Coroutine body that applies a fixed pair of numbers to the route history view model through
 * setSelectedDate. The pair is captured at construction, create copies it and the owner onto a new
 * completion, and invoke runs that copy once with Unit. The body does not suspend.
 */
package app.calendar2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SetDateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteHistoryViewModel owner;
    public final int year;
    public final int month;

    public SetDateCoroutine(RouteHistoryViewModel routeHistoryViewModel, int i, int i2, Continuation completion) {
        // The 2 passed up is the lambda's arity, covering the scope and the continuation that
        // invoke receives.
        super(2, completion);
        this.owner = routeHistoryViewModel;
        this.year = i;

        month = i2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetDateCoroutine(this.owner, this.year,  month, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetDateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The numbers are passed on in the order they were captured, year first, with no range
        // check here.
        this.owner.setSelectedDate(this.year,  month);
        return Unit.INSTANCE;
    }
}
