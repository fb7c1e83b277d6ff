/*
 * Adds k(Object), which stores a value in the pending slot f under lock a. When the slot held the
 * LiveData.k sentinel, it also posts runnable j_3 through delegate.b, which is built lazily from
 * the main looper.
 */
package androidx.lifecycle;

import android.os.Looper;

public class G_2 extends LiveData {
    public G_2() {
    }

    public final void k(Object value) {
        boolean wasUnset;
        synchronized (this.a) {
            // Example: two calls arrive before the runnable runs; the first sees the sentinel and
            // posts, the second only overwrites f.
            wasUnset = this.f == LiveData.k;
            this.f = value;
        }
        // Only the first pending value schedules a dispatch on the main thread.
        if (wasUnset) {
            C.o_2 postValueRunnable = this.j_3;
            j.a_2 executor = j.a_2.a();
            j.b_2 delegate = executor.a;
            // Double-checked: the unlocked read skips locking once delegate.b exists, and the
            // recheck under the lock stops two threads from both building it.
            if (delegate.b == null) {
                synchronized (delegate.a) {
                    if (delegate.b == null) {
                        delegate.b = j.b_2.a(Looper.getMainLooper());
                    }
                }
            }
            delegate.b.post(postValueRunnable);
        }
    }

    public G_2(Object value) {
        super(value);
    }
}
