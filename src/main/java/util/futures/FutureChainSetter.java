/*
 * Hands the completer from CallbackResolver to one ForwardingFuture and refuses a second one.
 */
package util.futures;

import checks.Checks;
import futureadapter.CallbackResolver;
import futureadapter.ResultCompleter;

public final class FutureChainSetter implements ResultCompleter {
    public final ForwardingFuture future;

    public FutureChainSetter(ForwardingFuture forwardingFuture) {
        this.future = forwardingFuture;
    }

    @Override 
    public final Object attachCompleter(CallbackResolver.Completer completer) {
        ForwardingFuture forwardingFuture = this.future;
        boolean notSet = false;
        if (forwardingFuture.completer == null) {
            notSet = true;
        }
        // checkState receives false when a completer is already stored. The returned string names
        // the chain using the future's toString.
        Checks.checkState("The result can only set once!", notSet);
        forwardingFuture.completer = completer;
        return "FutureChain[" + this.future + "]";
    }
}
