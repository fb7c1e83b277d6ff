/*
 * Uses a future holding a FutureProvider either as an async step or as a source for a result,
 * depending on mode.
 */
package util.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import executors.ExecutorProvider;
import function.Function;
import futureadapter.CallbackResolver;
import futureadapter.ResultCompleter;
import provider.FutureProvider;

public final class FutureTransformer<F, T> implements ResultCompleter, AsyncFunction<F, T> {
    public final int mode;
    public final ListenableFuture future;

    public FutureTransformer(ListenableFuture future, int mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public ListenableFuture apply(Object input) throws InterruptedException, ExecutionException {
        // future.get() blocks until the provider is ready; mode 2 takes secondStage and every
        // other mode takes firstStage.
        switch (this.mode) {
            case 2:
                return ((FutureProvider) this.future.get()).secondStage();
            default:
                return ((FutureProvider) this.future.get()).firstStage();
        }
    }

    @Override
    public Object attachCompleter(CallbackResolver.Completer completer) {
        ListenableFuture future = this.future;
        switch (this.mode) {
            // Mode 0 completes the result with null once future finishes, whatever its outcome,
            // because SnapshotTask in mode 0 only calls set(null).
            case 0:
                {
                    Function defaultFunction = TaskConverter.DEFAULT_FUNCTION;
                    future.addListener(new SnapshotTask(completer, 0), ExecutorProvider.getExecutor());
                    return "transformVoidFuture [" + future + "]";
                }
            default:
                // Every other mode passes future and completer to TaskConverter.propagate,
                // together with false, the default function and the shared executor.
                TaskConverter.propagate(false, future, TaskConverter.DEFAULT_FUNCTION, completer, ExecutorProvider.getExecutor());
                return "nonCancellationPropagating[" + future + "]";
        }
    }
}
