/*
 * Receives a future's outcome, either its error or its value.
 */
package util.futures;

public interface FutureCallback<V> {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
