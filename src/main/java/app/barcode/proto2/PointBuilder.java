/*
 * Builder extending zzeb around a zzeh default instance; BarcodeResult.zzg creates one from its
 * DEFAULT_INSTANCE, while the private constructor passes null instead.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class PointBuilder extends zzeb implements zzfn {
    private PointBuilder() {
        super(null);
    }

    public PointBuilder(zzeh defaultInstance) {
        super(defaultInstance);
    }
}
