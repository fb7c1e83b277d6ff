/*
 * Stand-in for androidx.camera.core.ImageProxy of CameraX (see ImageAnalysis.java): the members the
 * app calls. The lens's frames and captures are impl/LensImage.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    ImageInfo getImageInfo();

    Image getImage();

    Bitmap toBitmap();
}
