/*
 * Stand-in for androidx.camera.core.UseCase of CameraX (see ImageAnalysis.java). ProcessCameraProvider
 * attaches a bound use case while its lifecycle is started and detaches it when it stops or is unbound,
 * as CameraX does; only an attached use case gets frames or takes pictures.
 */
package androidx.camera.core;

public abstract class UseCase {
    private volatile boolean attached;
    private volatile int targetRotation;

    UseCase(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    protected boolean isAttached() {
        return attached;
    }

    /** Called by the camera provider when the camera opens for this use case. */
    public void onStateAttached() {
        attached = true;
    }

    /** Called by the camera provider when the camera closes for it or it is unbound. */
    public void onStateDetached() {
        attached = false;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }
}
