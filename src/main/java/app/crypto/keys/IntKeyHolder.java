/*
 * Static holder for a one-element int array; the private constructor prevents instances.
 */
package app.crypto.keys;

public final class IntKeyHolder {
    private IntKeyHolder() {
    }

    public static final int[] seedValues = new int[]{
            0x8A010000
    };
}
