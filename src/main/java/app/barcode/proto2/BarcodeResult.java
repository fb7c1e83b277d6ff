/*
 * Holds a scanned code's raw and display text, value type, title, format and two RegionInfo areas,
 * each read through a getter. One DEFAULT_INSTANCE is built in the static block and passed to
 * zzeh.zzV. Given a method number, zzg returns that default, a new empty instance, a PointBuilder
 * around the default, or the result of zzeh.zzS.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeResult extends zzeh implements zzfn {
    private static final BarcodeResult DEFAULT_INSTANCE;
    private int bitField0;
    private RegionInfo boundingBox;
    private String displayValue;
    private RegionInfo location;
    private String rawValue;
    private String title;
    private String valueType;
    private String barcodeFormat = "";

    static {
        BarcodeResult instance = new BarcodeResult();
        DEFAULT_INSTANCE = instance;
        // DEFAULT_INSTANCE is assigned before zzeh.zzV receives the instance, so the zzg cases
        // that return it see it set once the block has run.
        zzeh.zzV(BarcodeResult.class, instance);
    }

    /**
     * Strings start empty rather than null, so getRawValue, getDisplayValue, getValueType and
     * getTitle return non-null values for a fresh instance; barcodeFormat gets the same start from
     * its initializer.
     */
    private BarcodeResult() {
        String str = "";
        this.rawValue = str;
        this.displayValue = str;
        this.valueType = str;
        this.title = str;
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zzg(int method, Object argument, Object extra) {
        Object result;
        // Dispatch is on method minus one: method 1 gives the byte 1, 3 the zzS result, 4 a new
        // empty instance, 5 a PointBuilder on the default, and 6 the default itself; method 2 and
        // any other number give null, so method 0 maps to -1 and falls to default.
        switch (method - 1) {
            case 0:
                result = Byte.valueOf((byte) 1);
                break;
            case 1:
                result = null;
                break;
            case 2:
                // Eight entries, as many as the instance fields declared above.
                Object[] args =
                        {"", "", "", "", "", "", "", ""};
                result = zzeh.zzS(DEFAULT_INSTANCE,
                        "",
                        args);
                break;
            case 3:
                result = new BarcodeResult();
                break;
            case 4:
                result = new PointBuilder(DEFAULT_INSTANCE);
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

    public final String getBarcodeFormat() {
        return this.barcodeFormat;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    /**
     * An unset location reads as RegionInfo's default rather than null; getBoundingBox below uses
     * the same fallback.
     */
    public final RegionInfo getLocation() {
        RegionInfo boundingBox = this.location;

        if (boundingBox == null) {
            boundingBox = RegionInfo.getDefaultInstance();
        }
        return boundingBox;
    }

    public final RegionInfo getBoundingBox() {
        RegionInfo boundingBox = this.boundingBox;
        if (boundingBox == null) {
            boundingBox = RegionInfo.getDefaultInstance();
        }
        return boundingBox;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final String getValueType() {
        return this.valueType;
    }

    public final String getTitle() {
        return this.title;
    }
}
