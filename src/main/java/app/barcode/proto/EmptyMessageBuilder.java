/*
 * Builder paired with EmptyMessage. Its usable constructor hands a message, which EmptyMessage.zzg
 * supplies as its shared default, to the zzeb base.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class EmptyMessageBuilder extends zzeb implements zzfn {
    // Not meant to be called; always fails.
    private EmptyMessageBuilder() {
        super(null);
        throw null;
    }

    public EmptyMessageBuilder(zzeh message) {
        super(message);
    }
}
