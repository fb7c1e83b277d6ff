/*
 * Runnable that settles a completer when it runs: mode 0 sets a null value, and any other mode
 * sets an exception with a fixed snapshot message.
 */
package util.futures;

import function.Function;
import futureadapter.CallbackResolver;

public final class SnapshotTask<V2> implements Runnable {
    public final int mode;
    public final CallbackResolver.Completer completer;

    public SnapshotTask(CallbackResolver.Completer completer, int mode) {
        this.mode = mode;
        this.completer = completer;
    }

    @Override 
    public final void run() {
        CallbackResolver.Completer completer = this.completer;
        switch (this.mode) {
            case 0:
                {
                    Function defaultFunction = TaskConverter.DEFAULT_FUNCTION;
                    // The value is null, so only the fact of completion is passed on, with no data
                    // attached.
                    completer.set(null);
                    return;
                }
            default:
                {
                    completer.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    return;
                }
        }
    }
}
