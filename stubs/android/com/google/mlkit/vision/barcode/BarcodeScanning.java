/*
 * Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning of ML Kit. ML Kit is not served by Maven
 * Central and its detector runs Google Play services' native models, which Robolectric cannot load;
 * this scanner hands the work on to ZXing (com.google.zxing:core): on a background thread, as ML Kit
 * does, it reads the luma plane of the image and looks for one code of the formats the options name
 * (all of them when none), rotated as the image says. The task gives the codes found (none is an empty
 * list, not a failure); a closed scanner, or an image under 32 pixels a side, fails as in ML Kit.
 */
package com.google.mlkit.vision.barcode;

import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeScanning {
    private static final ExecutorService DETECTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-detector");
        t.setDaemon(true);
        return t;
    });

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions(Barcode.FORMAT_ALL_FORMATS));
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.formats);
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final AtomicBoolean closed = new AtomicBoolean();
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        ZxingScanner(int formats) {
            List<BarcodeFormat> wanted = new ArrayList<>();
            int[] ml = {Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
                    Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
                    Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_AZTEC};
            BarcodeFormat[] zx = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
            for (int i = 0; i < ml.length; i++) {
                if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & ml[i]) != 0) wanted.add(zx[i]);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public synchronized Task<List<Barcode>> process(InputImage image) {
            if (closed.get()) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            if (image.getWidth() < 32 || image.getHeight() < 32) {
                return Tasks.forException(new IllegalArgumentException("InputImage width and height should be at least 32!"));
            }
            LuminanceSource source = luma(image.getMediaImage());
            for (int turn = 0; turn < image.getRotationDegrees(); turn += 90) source = source.rotateCounterClockwise();
            LuminanceSource upright = source;
            return Tasks.call(DETECTOR, () -> {
                MultiFormatReader reader = new MultiFormatReader();
                reader.setHints(hints);
                try {
                    return Collections.singletonList(new Barcode(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(upright)))));
                } catch (NotFoundException e) {
                    return Collections.<Barcode>emptyList();
                }
            });
        }

        /** The luma plane, copied (the camera may reuse its buffers once the frame is closed). */
        private static LuminanceSource luma(Image image) {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer().duplicate();
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            int stride = plane.getRowStride();
            int width = image.getWidth();
            int height = image.getHeight();
            if (plane.getPixelStride() != 1) {
                byte[] packed = new byte[width * height];
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++) packed[y * width + x] = data[y * stride + x * plane.getPixelStride()];
                return new PlanarYUVLuminanceSource(packed, width, height, 0, 0, width, height, false);
            }
            return new PlanarYUVLuminanceSource(data, stride, height, 0, 0, width, height, false);
        }

        @Override
        public void close() {
            closed.set(true);
        }
    }
}
