/*
 * Message pairing a label string with a zzeo list of features; its single DEFAULT_INSTANCE is
 * created and passed to zzeh.zzV when the class loads. zzg answers requests by number, returning
 * the default, a new empty instance, a ScanConfigBuilder, or the zzS result built with
 * Feature.class.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DetectedFeatures extends zzeh implements zzfn {
    private static final DetectedFeatures DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * features starts as whatever zzeh.zzP() returns rather than null, and label starts as an
     * empty string.
     */
    private zzeo features = zzeh.zzP();
    private String label = "";

    static {
        DetectedFeatures instance = new DetectedFeatures();
        DEFAULT_INSTANCE = instance;
        zzeh.zzV(DetectedFeatures.class, instance);
    }

    private DetectedFeatures() {
    }

    @Override
    public final Object zzg(int method, Object argument, Object extra) {
        Object result;
        // Numbering matches BarcodeResult.zzg: 1 gives byte 1, 3 the zzS result, 4 a new instance,
        // 5 a ScanConfigBuilder on the default, 6 the default; 2 and unknown numbers give null.
        switch (method - 1) {
            case 0:
                result = Byte.valueOf((byte) 1);
                break;
            case 1:
                result = null;
                break;
            case 2:
                Object[] args = {"", "", "", Feature.class};
                result = zzeh.zzS(DEFAULT_INSTANCE, "", args);
                break;
            case 3:
                result = new DetectedFeatures();
                break;
            case 4:
                result = new ScanConfigBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
