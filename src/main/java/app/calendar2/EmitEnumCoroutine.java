/*
 * Coroutine body that publishes one calendar event on the map view model's loadState. The
 * constructor keeps the event as an Enum, and create casts it back to CalendarEvent so a fresh
 * copy can be bound to a new completion. invoke builds that copy and runs invokeSuspend with Unit,
 * which finishes in one step.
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

public final class EmitEnumCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapViewModel viewModel;
    public final Enum event;

    public EmitEnumCoroutine(MapViewModel viewModel, CalendarEvent calendarEvent, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.event = (Enum) calendarEvent;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new EmitEnumCoroutine(viewModel, (CalendarEvent) event, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitEnumCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // postValue may be called from any thread and hands the value to the main thread. When
        // several posts arrive before it runs, observers see only the latest.
        this.viewModel.loadState.postValue((CalendarEvent) event);
        return Unit.INSTANCE;
    }
}
