/*
 * Coroutine body that moves the owner's selection back by one step, wrapping the first number from
 * 1 to 12. create binds the same owner to a new completion, and invoke runs that copy once with
 * Unit. invokeSuspend parses the owner's selectedYear and selectedMonth strings, picks the new
 * pair and passes it to setSelectedDate, all without suspending.
 */
package app.calendar2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DecrementMonthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteHistoryViewModel owner;

    public DecrementMonthCoroutine(RouteHistoryViewModel routeHistoryViewModel, Continuation completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DecrementMonthCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DecrementMonthCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the owner is read or changed.
        ResultKt.throwOnFailure(result);
        // Example: selectedYear "1" with selectedMonth "2024" calls setSelectedDate(12, 2023), and
        // selectedYear "5" calls setSelectedDate(4, 2024). A string that is not an integer throws
        // NumberFormatException.
        if (Integer.parseInt(this.owner.selectedYear) == 1) {
            this.owner.setSelectedDate(12, Integer.parseInt(this.owner.selectedMonth) - 1);
            return Unit.INSTANCE;
        }
        this.owner.setSelectedDate(Integer.parseInt(this.owner.selectedYear) - 1, Integer.parseInt(this.owner.selectedMonth));
        return Unit.INSTANCE;
    }
}
