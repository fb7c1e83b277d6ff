/*
 * Suspend lambda that logs a failed remote-config fetch. create makes a fresh two-argument
 * instance on the new completion and stores the first argument as the message. invoke casts that
 * argument to String, builds the instance and runs it at once. invokeSuspend writes one error line
 * to Logcat under the tag SessionConfigFetcher without suspending.
 */
package app.config2;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import android.util.Log;

import core.Unit;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

/** Suspendable logger for config fetch failures. */
public final class ConfigFetchErrorContinuation extends SuspendLambda implements SuspendFunction2 {

    public Object errorMessage;

    public ConfigFetchErrorContinuation(int i, Continuation2 completion) {
        super(i, completion);
    }

    public final Continuation2 create(Object value, Continuation2 completion) {
        ConfigFetchErrorContinuation lambda = new ConfigFetchErrorContinuation(2, completion);
        // The message is kept in a field because invokeSuspend only receives the Unit result.
        lambda.errorMessage = value;
        return lambda;
    }

    public final Object invoke(Object value, Object completion) {
        // A value that is not a String throws ClassCastException here.
        return ((ConfigFetchErrorContinuation) create((String) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        String sb = "Error failing to fetch the remote configs: " +
                this.errorMessage;

        Log.e("SessionConfigFetcher", sb);

        return Unit.INSTANCE;
    }
}
