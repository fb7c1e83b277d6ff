/*
 * Stand-in for the camera itself, under CameraX's internal package (see ../ImageAnalysis.java):
 * Robolectric has no camera, so the lens "sees" a picture file, the one that the system property
 * evbeno.camera names (the start's `camera FILE` and the tests set it). No property, or a file that
 * does not decode as an image, and the lens sees nothing: no frames, and captures fail. The picture
 * is read with the JVM's own image decoder (Robolectric's bitmaps hold no pixels in its default
 * graphics mode), again whenever the file changes.
 */
package androidx.camera.core.impl;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public final class Lens {
    public static final String SETTING = "evbeno.camera";

    /** What the lens sees: its size and its pixels as ARGB, row after row. */
    public static final class Picture {
        public final int width;
        public final int height;
        public final int[] argb;

        Picture(int width, int height, int[] argb) {
            this.width = width;
            this.height = height;
            this.argb = argb;
        }
    }

    private static String seenPath;
    private static long seenModified;
    private static Picture seen;

    private Lens() {
    }

    /** The picture in front of the lens now, or null when it sees none. */
    public static synchronized Picture see() {
        String path = System.getProperty(SETTING, "");
        File file = new File(path);
        if (path.isEmpty() || !file.isFile()) return null;
        if (!path.equals(seenPath) || file.lastModified() != seenModified) {
            seenPath = path;
            seenModified = file.lastModified();
            seen = null;
            try {
                BufferedImage image = ImageIO.read(file);
                if (image != null) {
                    int w = image.getWidth();
                    int h = image.getHeight();
                    seen = new Picture(w, h, image.getRGB(0, 0, w, h, null, 0, w));
                }
            } catch (Exception e) {
                seen = null;
            }
        }
        return seen;
    }
}
