/*
 * Future for a two-stage chain: run waits for inputFuture, passes its value to function, and keeps
 * the returned future in chainedFuture. The implicit super() is ForwardingFuture's no-arg
 * constructor, so delegate comes from CallbackResolver and completer is what run uses to fail the
 * chain. run must be executed for the chain to move on. get waits on doneLatch, which run releases
 * on every path, and cancel shares mayInterruptQueue with run so a cancel that comes before
 * chainedFuture is set still reaches it.
 */
package util.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import executors.ExecutorProvider;
import futureadapter.CallbackResolver;

public final class ChainingFuture<F, T> extends ForwardingFuture<T> implements Runnable {
    public volatile ListenableFuture chainedFuture;
    public AsyncFunction function;
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    public ListenableFuture inputFuture;
    public final LinkedBlockingQueue mayInterruptQueue = new LinkedBlockingQueue(1);

    public ChainingFuture(AsyncFunction asyncFunction, ListenableFuture future) {
        this.function = asyncFunction;
        // getClass() throws NullPointerException on a null future, so it acts as a null check.
        future.getClass();
        this.inputFuture = future;
    }

    /**
     * Retries take() through interrupts and restores the interrupt flag once a value arrives, so
     * the caller waits without losing the interrupt.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        boolean interrupted = false;
        while (true) {
            try {
                Object take = queue.take();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return take;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    @Override 
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only the first successful cancel gets past this point, because delegate.cancel returns
        // false once the future is cancelled. The one-slot queue therefore gets at most one flag,
        // and put does not block.
        if (!this.delegate.cancel(mayInterruptIfRunning)) {
            return false;
        }
        // Hand the interrupt flag to run(), which may still be waiting to cancel the chained future.
        boolean interrupted = false;
        while (true) {
            try {
                this.mayInterruptQueue.put(Boolean.valueOf(mayInterruptIfRunning));
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Cancelling inputFuture and chainedFuture directly covers both cases: run has not yet
        // taken the input, or run has already stored the chained future.
        ListenableFuture input = this.inputFuture;
        if (input != null) {
            input.cancel(mayInterruptIfRunning);
        }
        ListenableFuture chained = this.chainedFuture;
        if (chained != null) {
            chained.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override 
    public final T get() {
        try {
            // Waits for the input, then for run to finish, then for the chained future, and only
            // then reads delegate; an ExecutionException from input.get reaches the caller before
            // delegate is consulted.
            if (!this.delegate.isDone()) {
                ListenableFuture input = this.inputFuture;
                if (input != null) {
                    input.get();
                }
                this.doneLatch.await();
                Future future = this.chainedFuture;
                if (future != null) {
                    future.get();
                }
            }
            return (T) this.delegate.get();
        } catch (Throwable th) {
            // rethrow throws th unchanged through an unchecked generic cast, so checked exceptions
            // leave this get even though it declares none.
            throw rethrow(th);
        }
    }

    @Override 
    public final T get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!this.delegate.isDone()) {
            if (timeUnit != TimeUnit.NANOSECONDS) {
                // Converts to nanoseconds so the budget can be reduced by measured time. For
                // example, 2 SECONDS becomes 2000000000, and if the input wait took 500 ms the
                // latch gets 1500000000.
                timeout = TimeUnit.NANOSECONDS.convert(timeout, timeUnit);
                timeUnit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                long nanoTime = System.nanoTime();
                input.get(timeout, timeUnit);
                // Math.max stops a negative elapsed reading from adding time back to the budget.
                timeout -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long nanoTime2 = System.nanoTime();
            if (!this.doneLatch.await(timeout, timeUnit)) {
                throw new TimeoutException();
            }
            timeout -= Math.max(0L, System.nanoTime() - nanoTime2);
            Future future = this.chainedFuture;
            if (future != null) {
                future.get(timeout, timeUnit);
            }
        }
        return (T) this.delegate.get(timeout, timeUnit);
    }

    @Override 
    public final void run() {
        try {
            Object input;
            try {
                input = TaskConverter.getUninterruptibly(this.inputFuture);
            } catch (CancellationException unused) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                CallbackResolver.Completer completer = this.completer;
                if (completer != null) {
                    completer.setException(cause);
                }
                return;
            }
            ListenableFuture apply = this.function.apply(input);
            this.chainedFuture = apply;
            if (!this.delegate.isCancelled()) {
                apply.addListener(new LoadImageCoroutine(1, this, apply, false), ExecutorProvider.getExecutor());
                return;
            }
            // Reached only when this future was cancelled. cancel may have run before
            // chainedFuture was set and so missed apply, so the interrupt flag it queued is used
            // here.
            apply.cancel(((Boolean) takeUninterruptibly(this.mayInterruptQueue)).booleanValue());
            this.chainedFuture = null;
        } catch (UndeclaredThrowableException e) {
            Throwable cause = e.getCause();
            CallbackResolver.Completer completer = this.completer;
            if (completer != null) {
                completer.setException(cause);
            }
        } catch (Exception e) {
            CallbackResolver.Completer completer = this.completer;
            if (completer != null) {
                completer.setException(e);
            }
        } catch (Error e) {
            CallbackResolver.Completer completer = this.completer;
            if (completer != null) {
                completer.setException(e);
            }
        } finally {
            // Dropping function and inputFuture releases them after use, and counting down here
            // lets get proceed on success and failure alike.
            this.function = null;
            this.inputFuture = null;
            this.doneLatch.countDown();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
