/*
 * Singleton check that accepts an int only when ResultKt.fromNumber maps it to a nonzero value;
 * callers share the one INSTANCE.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

import results.ResultKt;

public final class AltFlagValueVerifier implements zzel {
    public static final AltFlagValueVerifier INSTANCE = new AltFlagValueVerifier();

    private AltFlagValueVerifier() {
    }

    @Override
    public final boolean zza(int number) {
        return ResultKt.fromNumber(number) != 0;
    }
}
