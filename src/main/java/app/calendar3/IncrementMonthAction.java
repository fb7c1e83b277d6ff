package app.calendar3;

import kotlinx.coroutines.CoroutineScope;

import continuations.SuspendContinuation;
import coroutines.SuspendingLambda;
import failures.ResultChecks;
import functions.TwoArgFunction;
import results.UnitValue;
import suspension.SuspensionMarker;

/**
 * Moves the selected month forward by one and carries into the next year after month 12.
 */
public final class IncrementMonthAction extends SuspendingLambda implements TwoArgFunction {
    public final MetricsViewModel viewModel;

    public IncrementMonthAction(MetricsViewModel metricsViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = metricsViewModel;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation completion) {
        return new IncrementMonthAction(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a new instance bound to the given continuation, so one action can run
        // repeatedly.
        return ((IncrementMonthAction) create((CoroutineScope) coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionMarker suspensionMarker = SuspensionMarker.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the view model is touched.
        ResultChecks.throwOnFailure(obj);
        MetricsViewModel metricsViewModel = this.viewModel;
        // Month 5 of year y becomes month 6 of y. Month 12 becomes month 1 of y + 1. Any other
        // value is simply incremented as an int.
        byte month = metricsViewModel.month;
        // December rolls over to January of the next year.
        if (month == 12) {
            metricsViewModel.selectMonth(metricsViewModel.year + 1, 1);
            return UnitValue.INSTANCE;
        }
        metricsViewModel.selectMonth(metricsViewModel.year, month + 1);
        return UnitValue.INSTANCE;
    }
}
