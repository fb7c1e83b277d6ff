/*
 * Mutable state shared by CaptureOptionsResolver and CaptureOptionsUpdater. It holds the camera
 * and executor they work through, the flags that decide whether an options push happens now, and
 * the one completer still waiting for a result.
 */
package camera.control;

import adapter.CallbackResolver;

import camera2.Camera2Controller;

import executors.CameraExecutor;

import options.OptionsBundle;

// 保存camera2控制层执行会话状态信息封装
public final class Camera2ControlState {
    public final Camera2Controller camera;
    public final CameraExecutor executor;
    public boolean updateScheduled = false;
    public boolean updatePending = false;
    public final Object lock = new Object();
    public OptionsBundle mergedOptions = new OptionsBundle();
    public CallbackResolver.Completer pendingCompleter;

    public Camera2ControlState(Camera2Controller camera2ImplConfig, CameraExecutor executor) {
        this.camera = camera2ImplConfig;
        this.executor = executor;
    }
}
