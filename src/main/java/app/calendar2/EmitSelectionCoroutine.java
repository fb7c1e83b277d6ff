/*
 * Coroutine body that pushes one calendar event into the route history view model's loadState.
 * create copies the owner and the event onto a new completion, and invoke runs that copy at once
 * with Unit. The body returns without suspending.
 */
package app.calendar2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.document.model.CalendarEvent;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EmitSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteHistoryViewModel owner;
    public final Enum event;

    public EmitSelectionCoroutine(RouteHistoryViewModel routeHistoryViewModel, CalendarEvent calendarEvent, Continuation completion) {
        super(2, completion);
        this.owner = routeHistoryViewModel;
        this.event = (Enum) calendarEvent;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmitSelectionCoroutine(this.owner, (CalendarEvent) this.event, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitSelectionCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // setValue updates the LiveData synchronously and must run on the main thread, so this
        // coroutine has to be launched on a main-thread dispatcher.
        this.owner.loadState.setValue((CalendarEvent) event);
        return Unit.INSTANCE;
    }
}
