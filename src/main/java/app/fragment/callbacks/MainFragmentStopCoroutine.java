/*
 * Coroutine body bound to one MainFragment that dismisses the fragment's progressDialog, passing
 * UnitAction.INSTANCE as the dismiss argument. invoke builds a new instance through create and
 * runs invokeSuspend once with Unit, finishing without suspending.
 */
package app.fragment.callbacks;

import com.evbeno.selflink.ui.fragment.MainFragment;

import core.Unit;
import coroutines.Continuation;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.lambdas.SuspendLambda;
import functions.SuspendFunction2;
import kotlinx.coroutines.CoroutineScope;
import results.ResultKt;

public final class MainFragmentStopCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final MainFragment fragment;

    public MainFragmentStopCoroutine(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override 
    public final Continuation create(Object value, Continuation continuation) {
        return new MainFragmentStopCoroutine(this.fragment, continuation);
    }

    @Override 
    public final Object invoke(Object scope, Object continuation) {
        // create ignores its first argument, so the cast to CoroutineScope only checks the type; a
        // value that is not a scope throws ClassCastException here.
        return ((MainFragmentStopCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.fragment.progressDialog.dismiss(UnitAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
