/*
 * Stand-in for androidx.camera.core.ImageAnalysis of CameraX. CameraX needs a camera and its HAL,
 * which Robolectric does not have; this one takes its frames from the lens of impl/Lens.java (the
 * picture file that the start's `camera FILE` or a test sets). While it is attached (bound to a
 * started lifecycle, see ProcessCameraProvider) and has an analyzer, a frame of what the lens sees
 * goes to the analyzer on its executor every FRAME_MS; as with CameraX's default strategy (keep only
 * the latest), the next frame comes only after the analyzer has closed the last one.
 */
package androidx.camera.core;

import androidx.camera.core.impl.Lens;
import androidx.camera.core.impl.LensImage;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    static final long FRAME_MS = 100;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int aspectRatio;
        private int targetRotation;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation);
        }
    }

    private final Object lock = new Object();
    private Analyzer analyzer;
    private Executor executor;
    private boolean inFlight;
    private Thread frames;

    ImageAnalysis(int targetRotation) {
        super(targetRotation);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (lock) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    public void clearAnalyzer() {
        synchronized (lock) {
            analyzer = null;
            executor = null;
        }
    }

    @Override
    public void onStateAttached() {
        super.onStateAttached();
        synchronized (lock) {
            if (frames != null) return;
            frames = new Thread(this::stream, "camera-frames");
            frames.setDaemon(true);
            frames.start();
        }
    }

    @Override
    public void onStateDetached() {
        super.onStateDetached();
        synchronized (lock) {
            if (frames != null) frames.interrupt();
            frames = null;
        }
    }

    private void stream() {
        while (isAttached() && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
            Analyzer a;
            Executor e;
            synchronized (lock) {
                if (inFlight || analyzer == null) continue;
                a = analyzer;
                e = executor;
            }
            Lens.Picture picture = Lens.see();
            if (picture == null) continue;
            synchronized (lock) {
                inFlight = true;
            }
            ImageProxy frame = new LensImage(picture, () -> {
                synchronized (lock) {
                    inFlight = false;
                }
            });
            try {
                e.execute(() -> a.analyze(frame));
            } catch (RuntimeException rejected) {
                // the executor was shut down: the analyzer is gone with it
                frame.close();
                return;
            }
        }
    }
}
