/*
 * Builder extending zzeb around a zzeh default instance; DetectedFeatures.zzg creates one from its
 * DEFAULT_INSTANCE, while the private constructor passes a null cast to zzeh.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanConfigBuilder extends zzeb implements zzfn {
    private ScanConfigBuilder() {
        super((zzeh) null);
    }

    public ScanConfigBuilder(zzeh defaultInstance) {
        super(defaultInstance);
    }
}
