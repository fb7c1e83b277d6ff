/* Stand-in for androidx.camera.core.Camera of CameraX (see ImageAnalysis.java): the bound camera. */
package androidx.camera.core;

public interface Camera {
}
