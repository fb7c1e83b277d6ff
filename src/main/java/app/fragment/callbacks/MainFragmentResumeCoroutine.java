/*
 * Coroutine body bound to one MainFragment that shows the fragment's progressDialog through
 * showDialog. invoke makes a fresh instance with create, keeping the same fragment, and runs
 * invokeSuspend once with Unit. The body never returns the suspended marker, so it completes in
 * that single call.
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

public final class MainFragmentResumeCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final MainFragment fragment;

    public MainFragmentResumeCoroutine(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override 
    public final Continuation create(Object value, Continuation continuation) {
        return new MainFragmentResumeCoroutine(this.fragment, continuation);
    }

    @Override 
    public final Object invoke(Object scope, Object continuation) {
        return ((MainFragmentResumeCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result passes through throwOnFailure before any dialog work starts.
        ResultKt.throwOnFailure(result);
        MainFragment mainFragment = this.fragment;
        mainFragment.showDialog(mainFragment.progressDialog);
        return Unit.INSTANCE;
    }
}
