/*
 * Stand-in for the frames and captures of CameraX (see Lens.java): an ImageProxy over the lens's
 * picture. Its media image is YUV_420_888 (luma from the pixels, neutral chroma), as the camera gives
 * to image analysis; toBitmap() gives the pixels. close() tells the use case that the frame is free.
 */
package androidx.camera.core.impl;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class LensImage implements ImageProxy {
    private final Lens.Picture picture;
    private final long timestamp;
    private final Runnable onClose;
    private boolean closed;
    private Image image;

    public LensImage(Lens.Picture picture, Runnable onClose) {
        this.picture = picture;
        this.timestamp = System.nanoTime();
        this.onClose = onClose;
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        if (onClose != null) onClose.run();
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override
            public int getRotationDegrees() {
                return 0;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
    }

    @Override
    public synchronized Image getImage() {
        if (image == null) image = new YuvImage();
        return image;
    }

    @Override
    public Bitmap toBitmap() {
        return Bitmap.createBitmap(picture.argb, picture.width, picture.height, Bitmap.Config.ARGB_8888);
    }

    private final class YuvImage extends Image {
        private final Plane[] planes;

        YuvImage() {
            int w = picture.width;
            int h = picture.height;
            byte[] luma = new byte[w * h];
            for (int i = 0; i < luma.length; i++) {
                int c = picture.argb[i];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                luma[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
            }
            int cw = (w + 1) / 2;
            byte[] chroma = new byte[cw * ((h + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new Plane[] {plane(luma, w), plane(chroma, cw), plane(chroma.clone(), cw)};
        }

        private Plane plane(byte[] data, int rowStride) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return picture.width;
        }

        @Override
        public int getHeight() {
            return picture.height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            LensImage.this.close();
        }
    }
}
