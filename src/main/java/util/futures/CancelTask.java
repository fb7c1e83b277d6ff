/*
 * Runnable that cancels its scheduled future and allows interruption. Both branches of run do the
 * same thing, so mode does not change the result.
 */
package util.futures;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import function.Function;

public final class CancelTask<V> implements Runnable {
    public final int mode;
    public final ScheduledFuture future;

    public CancelTask(ScheduledFuture scheduledFuture, int mode) {
        this.mode = mode;
        this.future = scheduledFuture;
    }

    @Override 
    public final void run() {
        Future future = this.future;
        switch (this.mode) {
            case 0:
                {
                    Function defaultFunction = TaskConverter.DEFAULT_FUNCTION;
                    // cancel(true) may interrupt the thread running the task; on a future that is
                    // already done or cancelled it has no effect.
                    future.cancel(true);
                    return;
                }
            default:
                {
                    Function defaultFunction = TaskConverter.DEFAULT_FUNCTION;
                    future.cancel(true);
                    return;
                }
        }
    }
}
