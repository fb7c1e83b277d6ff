/*
 * A two-argument suspend lambda that, when run, passes a GeoModeState wrapping the stored action
 * to stateLiveData.k on the view model, then completes with Unit. invoke builds a fresh instance
 * through create and runs its body at once. The body has no suspension points, so invoke returns
 * Unit directly.
 */
package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geofence.GeoMode;
import app.geofence.GeoModeState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PublishActionCoroutine extends SuspendLambda implements Function2 {

    public final GeoMode action;

    public final GeofenceViewModel viewModel;

    public PublishActionCoroutine(GeofenceViewModel viewModel, GeoMode action, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.action = action;
    }

    @NonNull
    @Override
    public Object invokeSuspend(@NonNull Object result) {
        // Rethrows if the coroutine was resumed with a failure
        ResultKt.throwOnFailure(result);

        viewModel.stateLiveData.k(new GeoModeState(action));

        return Unit.INSTANCE;
    }

    @NonNull
    @Override
    public Continuation create(Object value, @NonNull Continuation<?> completion) {
        // The scope value is not kept; the new instance shares the same view model and action and
        // takes the new completion.
        return new PublishActionCoroutine(viewModel, action, completion);
    }

    @Nullable
    @Override
    public Object invoke(Object o, Object o2) {
        return ((PublishActionCoroutine) create((CoroutineScope) o, (Continuation<?>) o2)).invokeSuspend(Unit.INSTANCE);
    }

}
