/*
 * Callable that fails a completer with a TimeoutException naming the future and the time limit.
 */
package util.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import function.Function;
import futureadapter.CallbackResolver;

public final class TimeoutTask implements Callable {
    public final CallbackResolver.Completer completer;
    public final ListenableFuture future;
    public final long timeoutMillis;

    public TimeoutTask(CallbackResolver.Completer completer, ListenableFuture future, long timeoutMillis) {
        this.completer = completer;
        this.future = future;
        this.timeoutMillis = timeoutMillis;
    }

    @Override 
    public final Object call() {
        Function defaultFunction = TaskConverter.DEFAULT_FUNCTION;
        // The future's state is not checked here. timeoutMillis only appears in the message, so
        // 5000 gives "is not done within 5000 ms.", and the call returns whatever setException
        // returns.
        return this.completer.setException(new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms."));
    }
}
