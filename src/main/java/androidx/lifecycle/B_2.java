/*
 * Concrete C_2 whose e() returns true on every call, with no conditions.
 */
package androidx.lifecycle;

public final class B_2 extends C_2 {
    public B_2(LiveData liveData, H_2 observer) {
        super(liveData, observer);
    }

    @Override // androidx.lifecycle.C_2
    public final boolean e() {
        return true;
    }
}
