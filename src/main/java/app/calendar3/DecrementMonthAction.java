/*
 * Suspending lambda that moves the view model's selected month back by one when run, changing the
 * year when it crosses January, and returns Unit without suspending.
 */
package app.calendar3;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DecrementMonthAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MetricsViewModel viewModel;

    public DecrementMonthAction(MetricsViewModel metricsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = metricsViewModel;
    }

    /**
     * Each run gets its own instance, bound to the same view model and the given completion.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new DecrementMonthAction(this.viewModel, completion);
    }

    /**
     * Builds a fresh instance for this run and executes its body at once, with Unit as the
     * incoming result.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DecrementMonthAction) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MetricsViewModel metricsViewModel = this.viewModel;
        // Month and year are read when the body runs, and months are treated as 1 to 12. For
        // example, March (3) gives February (2) of the same year, and only 1 changes the year.
        byte month = metricsViewModel.getMonth();
        // January rolls back to December of the previous year.
        if (month == 1) {
            metricsViewModel.selectMonth(metricsViewModel.getYear() - 1, 12);
            return Unit.INSTANCE;
        }
        metricsViewModel.selectMonth(metricsViewModel.getYear(), month - 1);
        return Unit.INSTANCE;
    }
}
