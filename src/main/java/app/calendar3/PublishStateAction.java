/*
 * Suspending lambda that passes the view model's current state to k on its stateData when run,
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

public final class PublishStateAction extends SuspendingLambda implements TwoArgFunction {
    public final MetricsViewModel viewModel;

    public PublishStateAction(MetricsViewModel metricsViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = metricsViewModel;
    }

    /**
     * Each run gets its own instance, bound to the same view model and the given completion.
     */
    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation completion) {
        return new PublishStateAction(this.viewModel, completion);
    }

    /**
     * Builds a fresh instance for this run and executes its body at once, with the unit value as
     * the incoming result.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PublishStateAction) create((CoroutineScope) coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionMarker suspensionMarker = SuspensionMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        MetricsViewModel metricsViewModel = this.viewModel;
        // state is read when this body runs, so the value passed is whatever it holds then, not at
        // launch.
        metricsViewModel.stateData.k(metricsViewModel.state);
        return UnitValue.INSTANCE;
    }
}
