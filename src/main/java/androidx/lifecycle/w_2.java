/*
 * Interface with a single method h() that returns a z_2.
 */
package androidx.lifecycle;

public interface w_2 {
    z_2 h();
}
