/*
 * Holds one constant a, set to 0; its constructor is private.
 */
package androidx.lifecycle;

public final class Z_2 {
    public static final int a;

    static {
        a = 0;
        new Z_2();
    }

    private Z_2() {
    }
}
