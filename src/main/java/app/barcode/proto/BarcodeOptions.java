/*
 * Holds a message with mode, score threshold, model and enabled fields, built on the bundled zzeh
 * base. The static block creates one shared default instance and registers it through zzeh.zzV
 * when the class loads. zzg dispatches on a method number to return byte 1, null, a zzS result for
 * the default, a fresh instance, a BarcodeOptionsBuilder seeded with the default, or the default
 * itself.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhk;

public final class BarcodeOptions extends zzeh implements zzfn {

    private static final BarcodeOptions DEFAULT_INSTANCE;

    private zzdf unknownFields;
    private int bitField;
    private int mode;
    private float scoreThreshold;
    private zzhk model;
    private boolean enabled;

    static {
        BarcodeOptions options = new BarcodeOptions();
        DEFAULT_INSTANCE = options;
        zzeh.zzV(BarcodeOptions.class, options);
    }

    /**
     * Every new instance starts with mode 1, scoreThreshold 0.75 and enabled true; this includes
     * the one made in zzg case 3. bitField and model keep their Java defaults, 0 and null.
     */
    private BarcodeOptions() {
        this.unknownFields = zzdf.zzb;
        this.mode = 1;
        this.scoreThreshold = 0.75f;
        this.enabled = true;
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // The switch shifts method down by one, so method 1 hits case 0 and method 6 hits case 5.
        // Any method outside 1 to 6 returns null; for example, zzg(5, null, null) returns a
        // builder around DEFAULT_INSTANCE.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2: {
                Object[] fields = {"", "", "", "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", fields);
            }

            case 3:
                return new BarcodeOptions();

            case 4:
                return new BarcodeOptionsBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }
}
