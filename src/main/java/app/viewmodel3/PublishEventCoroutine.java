/*
 * A two-argument suspend lambda that, when run, passes a SelectedTypeState wrapping the stored
 * event to stateLiveData.k on the view model, then completes with Unit. invoke builds a fresh
 * instance through create and runs its body at once. The body has no suspension points, so invoke
 * returns Unit directly.
 */
package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geofence.GeofenceShape;
import app.geofence.SelectedTypeState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PublishEventCoroutine extends SuspendLambda implements Function2 {

    public final GeofenceShape event;

    public final GeofenceViewModel viewModel;

    public PublishEventCoroutine(GeofenceViewModel viewModel, GeofenceShape event, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.event = event;
    }

    @NonNull
    @Override
    public Object invokeSuspend(@NonNull Object result) {
        // Rethrows if the coroutine was resumed with a failure
        ResultKt.throwOnFailure(result);

        viewModel.stateLiveData.k(new SelectedTypeState(event));

        return Unit.INSTANCE;
    }

    @NonNull
    @Override
    public Continuation create(Object value, @NonNull Continuation<?> completion) {
        return new PublishEventCoroutine(viewModel, event, completion);
    }

    @Nullable
    @Override
    public Object invoke(Object o, Object o2) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException; Unit
        // is passed as the starting result, which is not a failure, so throwOnFailure lets it
        // through.
        return ((PublishEventCoroutine) create((CoroutineScope) o, (Continuation<?>) o2)).invokeSuspend(Unit.INSTANCE);
    }

}
