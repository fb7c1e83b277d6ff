/*
 * Kotlin coroutine continuation frame that stores the resumed result and re-enters
 * RouteRepository.getRoutes with itself.
 */
package app.routes.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoutesContinuation extends ContinuationImpl {

     public Object savedState;
     public Object result;
     public int label;

    public final RouteRepository owner;


    public RoutesContinuation(RouteRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, the Kotlin coroutine flag that tells getRoutes this frame is
        // resuming rather than making a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRoutes(0L, 0L, this);
    }
}
