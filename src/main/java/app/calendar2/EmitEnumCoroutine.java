package app.calendar2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import app.document.model.CalendarEvent;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class EmitEnumCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final MapViewModel viewModel;
    public final Enum event;

    /**
     * calendarEvent must be an enum instance, or the cast to Enum throws.
     */
    public EmitEnumCoroutine(MapViewModel viewModel, CalendarEvent calendarEvent, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.event = (Enum) calendarEvent;
    }

    /**
     * Ignores value and rebuilds with the same view model and event.
     */
    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        return new EmitEnumCoroutine(viewModel, (CalendarEvent) event, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((EmitEnumCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before anything is emitted.
        ResultKt.throwOnFailure(result);
        this.viewModel.loadState.k(event);
        return Unit.INSTANCE;
    }
}
