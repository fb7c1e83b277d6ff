/*
 * Runs on the control state's executor to install a new waiting completer. The previous completer,
 * if any, is failed with OperationCanceledException. When updates are scheduled, the camera is
 * asked to apply the options, and a TaskListener observes the result on the same executor. Both
 * kinds follow the same steps.
 */
package camera.control;

import adapter.CallbackResolver;

import androidx.camera.core.CameraControl$OperationCanceledException;

import camera2.Camera2Controller;

import util.futures.TaskConverter;

import tasks.TaskListener;

public final class CaptureOptionsUpdater implements Runnable {

    public final CallbackResolver.Completer completer;
    public final Camera2ControlState owner;

    public final int esOptionKind;

    public CaptureOptionsUpdater(Camera2ControlState camera2ControlState, CallbackResolver.Completer injectOptionsCallback, int i) {
        this.esOptionKind = i;
        this.owner = camera2ControlState;
        this.completer = injectOptionsCallback;
    }

    // Cancels the pending completer, stores the new one and, when updates are enabled, pushes the capture request options.
    @Override
    public final void run() {
        switch (this.esOptionKind) {
            case 0:
                // The flag is raised first, so when updateScheduled is false the state still
                // records that options are waiting to be pushed.
                this.owner.updatePending = true;
                CameraControl$OperationCanceledException injectOptionsCallback = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackResolver.Completer injectOptionsCallback2 = this.owner.pendingCompleter;
                // Only one completer waits at a time, and the older caller receives the
                // cancellation rather than never completing.
                if (injectOptionsCallback2 != null) {
                    injectOptionsCallback2.setException(injectOptionsCallback);
                    this.owner.pendingCompleter = null;
                }
                this.owner.pendingCompleter = completer;
                // If updateScheduled is false, the new completer just stays stored and is not
                // completed here.
                if (this.owner.updateScheduled) {
                    Camera2Controller camera2ImplConfig = this.owner.camera;
                    camera2ImplConfig.getClass();
                    TaskConverter.toListenable(CallbackResolver.resolve(new kotlinx.coroutines.tasks.a_2(camera2ImplConfig, 2)))
                            .addListener(new TaskListener(this.owner, 12), this.owner.executor);
                    // The flag is cleared as soon as the request is handed off, not when the
                    // camera finishes applying it.
                    this.owner.updatePending = false;
                }
                break;
            default:
                // Same sequence as kind 0: raise the pending flag, cancel the old completer, store
                // the new one, and push only if updates are scheduled.
                this.owner.updatePending = true;
                CameraControl$OperationCanceledException injectOptionsCallback3 = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackResolver.Completer injectOptionsCallback4 = this.owner.pendingCompleter;
                if (injectOptionsCallback4 != null) {
                    injectOptionsCallback4.setException(injectOptionsCallback3);
                    this.owner.pendingCompleter = null;
                }
                this.owner.pendingCompleter = completer;
                if (this.owner.updateScheduled) {
                    Camera2Controller camera2ImplConfig2 = this.owner.camera;
                    camera2ImplConfig2.getClass();
                    TaskConverter.toListenable(CallbackResolver.resolve(new kotlinx.coroutines.tasks.a_2(camera2ImplConfig2, 2)))
                            .addListener(new TaskListener(this.owner, 12), this.owner.executor);
                    this.owner.updatePending = false;
                }
                break;
        }
    }
}
