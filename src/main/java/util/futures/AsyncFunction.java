/*
 * Maps an input value to the future of the next stage; ChainingFuture.run calls apply with its
 * input.
 */
package util.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public interface AsyncFunction<F, T> {
    ListenableFuture apply(F input) throws InterruptedException, ExecutionException;
}
