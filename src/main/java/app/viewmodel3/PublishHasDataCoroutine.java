/*
 * A two-argument suspend lambda that, when run, passes a GeofenceInitialized to stateLiveData.k on
 * the view model, then completes with Unit. The flag is true exactly when the view model's
 * geofence is non-null. invoke builds a fresh instance through create and runs it at once,
 * returning Unit because the body never suspends.
 */
package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geofence.GeofenceInitialized;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PublishHasDataCoroutine extends SuspendLambda implements Function2 {

    public final GeofenceViewModel viewModel;

    public PublishHasDataCoroutine(GeofenceViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public Object invokeSuspend(@NonNull Object result) {
        // Rethrows if the coroutine was resumed with a failure
        ResultKt.throwOnFailure(result);

        // geofence is read when the body runs, not when the lambda is created, so a geofence set
        // in between is reflected in the flag.
        viewModel.stateLiveData.k(new GeofenceInitialized(viewModel.geofence != null));

        return Unit.INSTANCE;
    }

    @NonNull
    @Override
    public Continuation create(Object value, @NonNull Continuation<?> completion) {
        return new PublishHasDataCoroutine(viewModel, completion);
    }

    @Nullable
    @Override
    public Object invoke(Object o, Object o2) {
        return ((PublishHasDataCoroutine) create((CoroutineScope) o, (Continuation<?>) o2)).invokeSuspend(Unit.INSTANCE);
    }

}
