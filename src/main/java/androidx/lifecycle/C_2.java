/*
 * Tracks whether one H_2 observer of a LiveData is active. It keeps that LiveData's shared active
 * count in step, and fires the g() or h() hooks when the count moves between zero and non-zero.
 */
package androidx.lifecycle;

public abstract class C_2 {
    public boolean b;
    public final LiveData d;
    public int c;
    public final H_2 a;

    public C_2(LiveData liveData, H_2 observer) {
        this.d = liveData;
        this.c = -1;
        this.a = observer;
    }

    public final void a(boolean active) {
        // Repeating the current state is a no-op, so the shared count moves at most once per real
        // transition.
        if (active == this.b) {
            return;
        }
        this.b = active;
        int delta = active ? 1 : -1;
        LiveData liveData = this.d;
        int previousCount = liveData.c;
        liveData.c = delta + previousCount;
        // liveData.d guards against re-entry: if g() or h() leads to a nested a() call, that call
        // only adjusts the count, and this loop sees the change on its next pass.
        if (!liveData.d) {
            liveData.d = true;
            while (true) {
                try {
                    int currentCount = liveData.c;
                    // Example: the count goes 0 to 1 and g() runs; if g() drops it back to 0, the
                    // next pass sees 1 to 0 and calls h(); a pass with no change ends the loop.
                    if (previousCount != currentCount) {
                        boolean becameInactive = previousCount > 0 && currentCount == 0;
                        boolean becameActive = previousCount == 0 && currentCount > 0;
                        if (becameActive) {
                            liveData.g();
                        }
                        else if (becameInactive) {
                            liveData.h();
                        }
                        previousCount = currentCount;
                    }
                    else {
                        liveData.d = false;
                        break;
                    }
                }
                catch (Throwable th) {
                    // The guard is cleared before rethrowing so later transitions are not skipped.
                    liveData.d = false;
                    throw th;
                }
            }
        }
        // Only a wrapper that ends up active is passed to liveData.c.
        if (this.b) {
            liveData.c(this);
        }
    }

    public void b() {
    }

    public abstract boolean e();

    public boolean c(w_2 owner) {
        return false;
    }
}
