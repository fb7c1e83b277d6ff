/*
 * Interface requiring accessors d() returning a0_2 and e() returning U1.e_2.
 */
package androidx.lifecycle;

public interface k_2 {
    a0_2 d();

    U1.e_2 e();
}
