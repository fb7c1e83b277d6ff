/*
 * Message type with no fields of its own, set up the same way as BarcodeOptions. A shared default
 * instance is registered in the static block. zzg dispatches on method minus one to return byte 1,
 * null, the zzS result for the default, a new instance, an EmptyMessageBuilder or the default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class EmptyMessage extends zzeh implements zzfn {

    private static final EmptyMessage DEFAULT_INSTANCE;

    static {
        EmptyMessage message = new EmptyMessage();
        DEFAULT_INSTANCE = message;
        zzeh.zzV(EmptyMessage.class, message);
    }

    private EmptyMessage() {
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                // Null is passed where BarcodeOptions passes its field array, since this message
                // has no fields.
                return zzeh.zzS(DEFAULT_INSTANCE, "", null);

            case 3:
                return new EmptyMessage();

            case 4:
                return new EmptyMessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }
}
