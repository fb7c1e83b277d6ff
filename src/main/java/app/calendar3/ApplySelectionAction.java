/*
 * Suspending lambda that applies the view model's current selection when run in a coroutine scope,
 * then returns the unit value without suspending.
 */
package app.calendar3;

import kotlinx.coroutines.CoroutineScope;

import continuations.SuspendContinuation;
import coroutines.SuspendingLambda;
import failures.ResultChecks;
import functions.TwoArgFunction;
import results.UnitValue;
import suspension.SuspensionMarker;

public final class ApplySelectionAction extends SuspendingLambda implements TwoArgFunction {
    public final MetricsViewModel viewModel;

    public ApplySelectionAction(MetricsViewModel metricsViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = metricsViewModel;
    }

    /**
     * Each run gets its own instance, bound to the same view model and the given completion.
     */
    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation completion) {
        return new ApplySelectionAction(this.viewModel, completion);
    }

    /**
     * Builds a fresh instance for this run and executes its body at once, with the unit value as
     * the incoming result.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ApplySelectionAction) create((CoroutineScope) coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * The selection is read when this body runs, not when the lambda was created, so any later
     * change to it is the one applied.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionMarker suspensionMarker = SuspensionMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        MetricsViewModel metricsViewModel = this.viewModel;
        metricsViewModel.applySelection(metricsViewModel.selection);
        return UnitValue.INSTANCE;
    }
}
