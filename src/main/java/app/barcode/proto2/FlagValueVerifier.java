/*
 * Singleton check that accepts an int only when FlagValues.fromNumber maps it to a nonzero value;
 * callers share the one INSTANCE.
 */
package app.barcode.proto2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

import flags.FlagValues;

public final class FlagValueVerifier implements zzel {
    public static final FlagValueVerifier INSTANCE = new FlagValueVerifier();

    private FlagValueVerifier() {
    }

    @Override
    public final boolean zza(int number) {
        return FlagValues.fromNumber(number) != 0;
    }
}
