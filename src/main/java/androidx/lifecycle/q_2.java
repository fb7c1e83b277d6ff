/*
 * Abstract base holding an AtomicReference a, with abstract b() returning p_2 plus a and c, each
 * taking a v.
 */
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicReference;

public abstract class q_2 {
    public final AtomicReference a = new AtomicReference();

    public abstract p_2 b();

    public abstract void a(v observer);

    public abstract void c(v observer);
}
