/*
 * Stand-in for androidx.camera.core.ImageCapture of CameraX (see ImageAnalysis.java): takePicture
 * captures what the lens sees (impl/Lens.java) as a JPEG image and hands it to the callback on the
 * given executor; it fails as CameraX does when the use case is not bound to an open camera, and when
 * the lens sees nothing. The flash mode is kept (the lens has no flash).
 */
package androidx.camera.core;

import androidx.camera.core.impl.Lens;
import androidx.camera.core.impl.LensImage;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;
        private int targetRotation;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            ImageCapture capture = new ImageCapture(targetRotation);
            capture.flashMode = flashMode;
            return capture;
        }
    }

    private volatile int flashMode;

    ImageCapture(int targetRotation) {
        super(targetRotation);
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (!isAttached()) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        Thread capture = new Thread(() -> {
            Lens.Picture picture = Lens.see();
            if (picture == null) {
                executor.execute(() -> callback.onError(
                        new ImageCaptureException(ERROR_CAPTURE_FAILED, "The camera gave no picture", null)));
            } else {
                ImageProxy image = new LensImage(picture, null);
                executor.execute(() -> callback.onCaptureSuccess(image));
            }
        }, "camera-capture");
        capture.setDaemon(true);
        capture.start();
    }
}
