/*
 * Coroutine body that moves the owner's selection forward by one step, wrapping the first number
 * from 12 to 1. It parses the owner's selectedYear and selectedMonth strings, chooses the new pair
 * and hands it to setSelectedDate. create and invoke only rebind the owner to a new completion and
 * run the body once with Unit.
 */
package app.calendar2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IncrementMonthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteHistoryViewModel owner;

    public IncrementMonthCoroutine(RouteHistoryViewModel routeHistoryViewModel, Continuation completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new IncrementMonthCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IncrementMonthCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Example: selectedYear "12" with selectedMonth "2024" calls setSelectedDate(1, 2025), and
        // selectedYear "3" calls setSelectedDate(4, 2024). Strings that are not numbers throw
        // NumberFormatException.
        if (Integer.parseInt(this.owner.selectedYear) == 12) {
            this.owner.setSelectedDate(1, Integer.parseInt(this.owner.selectedMonth) + 1);
            return Unit.INSTANCE;
        }
        this.owner.setSelectedDate(Integer.parseInt(this.owner.selectedYear) + 1, Integer.parseInt(this.owner.selectedMonth));
        return Unit.INSTANCE;
    }
}
