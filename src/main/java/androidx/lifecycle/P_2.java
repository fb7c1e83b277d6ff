/*
 * Declares nothing beyond implementing U1.b_2; the class body is empty.
 */
package androidx.lifecycle;

public final class P_2 implements U1.b_2 {
}
