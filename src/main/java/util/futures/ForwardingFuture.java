/*
 * ListenableFuture that passes every call to delegate. wrap reuses an existing ForwardingFuture or
 * wraps any other future. The no-arg constructor instead builds delegate through CallbackResolver
 * with a FutureChainSetter, which stores the completer here for subclasses to complete.
 */
package util.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import futureadapter.CallbackResolver;

public class ForwardingFuture<V> implements ListenableFuture {
    public final ListenableFuture delegate;
    /**
     * Declared without an initializer, so a value assigned while the no-arg constructor is still
     * running is kept.
     */
    public CallbackResolver.Completer completer;

    public ForwardingFuture(ListenableFuture future) {
        // getClass() throws NullPointerException on null, so a missing delegate is rejected up
        // front.
        future.getClass();
        this.delegate = future;
    }

    public static ForwardingFuture wrap(ListenableFuture future) {
        return future instanceof ForwardingFuture ? (ForwardingFuture) future : new ForwardingFuture(future);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }

    public ForwardingFuture() {
        this.delegate = CallbackResolver.getFuture(new FutureChainSetter(this));
    }
}
