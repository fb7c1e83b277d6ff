package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import app.document.model.CalendarEvent;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class EmitSelectionCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final RouteHistoryViewModel owner;
    public final Enum event;

    /**
     * calendarEvent must be an enum instance, or the cast to Enum throws.
     */
    public EmitSelectionCoroutine(RouteHistoryViewModel routeHistoryViewModel, CalendarEvent calendarEvent, Continuation2 completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
        this.event = (Enum) calendarEvent;
    }

    /**
     * Casts back to CalendarEvent; ignores value and reuses owner and event.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new EmitSelectionCoroutine(this.owner, (CalendarEvent) this.event, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitSelectionCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before the event is passed on.
        ResultKt.throwOnFailure(result);
        this.owner.loadState.k(event);
        return Unit.INSTANCE;
    }
}
