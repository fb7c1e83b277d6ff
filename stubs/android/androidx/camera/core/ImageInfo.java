/* Stand-in for androidx.camera.core.ImageInfo of CameraX (see ImageAnalysis.java). */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
