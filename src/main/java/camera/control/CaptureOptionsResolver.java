/*
 * Hands a completer to the shared control state by queuing a CaptureOptionsUpdater on its
 * executor, so the update runs there and not on the calling thread. It returns a string naming the
 * operation.
 */
package camera.control;

import adapter.CallbackResolver;
import adapter.ResultCompleter;

public final class CaptureOptionsResolver implements ResultCompleter {

    public final int esOptionKind;
    public final Camera2ControlState owner;

    public CaptureOptionsResolver(Camera2ControlState camera2ControlState, int i) {
        this.esOptionKind = i;
        this.owner = camera2ControlState;
    }

    @Override // adapter.ResultCompleter
    public final Object attachCompleter(CallbackResolver.Completer completer) {
        // Kind 0 queues updater kind 1 and reports addCaptureRequestOptions; any other kind queues
        // updater kind 0 and reports clearCaptureRequestOptions.
        switch (this.esOptionKind) {
            case 0:
                Camera2ControlState camera2ControlState = this.owner;
                camera2ControlState.getClass();
                CaptureOptionsUpdater runnable = new CaptureOptionsUpdater(camera2ControlState, completer, 1);
                camera2ControlState.executor.execute(runnable);
                return "addCaptureRequestOptions";
            default:
                Camera2ControlState camera2ControlState2 = this.owner;
                camera2ControlState2.getClass();
                CaptureOptionsUpdater runnable2 = new CaptureOptionsUpdater(camera2ControlState2, completer, 0);
                camera2ControlState2.executor.execute(runnable2);
                return "clearCaptureRequestOptions";
        }
    }
}
