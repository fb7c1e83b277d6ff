package app.calendar3;

import kotlinx.coroutines.CoroutineScope;

import continuations.SuspendContinuation;
import coroutines.SuspendingLambda;
import failures.ResultChecks;
import functions.TwoArgFunction;
import results.UnitValue;
import suspension.SuspensionMarker;

/**
 * Moves the selected month back by one and borrows from the previous year before month 1.
 */
public final class DecrementMonthAction extends SuspendingLambda implements TwoArgFunction {
    public final MetricsViewModel viewModel;

    public DecrementMonthAction(MetricsViewModel metricsViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = metricsViewModel;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation completion) {
        return new DecrementMonthAction(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke creates a fresh instance for the given continuation, so the same action can
        // be run again.
        return ((DecrementMonthAction) create((CoroutineScope) coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionMarker suspensionMarker = SuspensionMarker.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before any month changes.
        ResultChecks.throwOnFailure(obj);
        MetricsViewModel metricsViewModel = this.viewModel;
        // Month 5 of year y becomes month 4 of y. Month 1 becomes month 12 of y - 1. Any other
        // value is simply decremented as an int.
        byte month = metricsViewModel.month;
        // January rolls back to December of the previous year.
        if (month == 1) {
            metricsViewModel.selectMonth(metricsViewModel.year - 1, 12);
            return UnitValue.INSTANCE;
        }
        metricsViewModel.selectMonth(metricsViewModel.year, month - 1);
        return UnitValue.INSTANCE;
    }
}
