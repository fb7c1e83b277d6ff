/*
 * Wraps an H_2 observer for a source LiveData and forwards a received value only when the source's
 * version field g differs from the last version forwarded.
 */
package androidx.lifecycle;

public final class D_2 implements H_2 {
    public int c = -1;
    public final LiveData a;
    public final H_2 b;

    public D_2(LiveData liveData, H_2 observer) {
        this.a = liveData;
        this.b = observer;
    }

    public final void a() {
        this.a.f(this);
    }

    @Override // androidx.lifecycle.H_2
    public final void b(Object obj) {
        int lastVersion = this.c;
        LiveData liveData = this.a;
        int version = liveData.g;
        // Callbacks carrying the same version are dropped, so each version reaches the wrapped
        // observer at most once.
        if (lastVersion != version) {
            this.c = version;
            this.b.b(obj);
        }
    }
}
