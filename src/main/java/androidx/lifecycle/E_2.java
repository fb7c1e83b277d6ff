/*
 * Extends G_2 with a collection l whose values are D_2 links. When the g() hook fires, it calls
 * a() on every link. When h() fires, it hands each link back to its own source's i(). C_2 triggers
 * these hooks when the active count changes.
 */
package androidx.lifecycle;

import java.util.Iterator;
import java.util.Map;

public class E_2 extends G_2 {
    public final k.f_2 l = new k.f_2();

    @Override // androidx.lifecycle.LiveData
    public final void g() {
        Iterator it = this.l.iterator();
        while (true) {
            // The cast assumes k.f_2's iterator is a k.e_2; the method returns once it is
            // exhausted.
            k.e_2 entries = (k.e_2) it;
            if (!entries.hasNext()) {
                return;
            }
            ((D_2) ((Map.Entry) entries.next()).getValue()).a();
        }
    }

    @Override // androidx.lifecycle.LiveData
    public final void h() {
        Iterator it = this.l.iterator();
        while (true) {
            k.e_2 entries = (k.e_2) it;
            if (!entries.hasNext()) {
                return;
            }
            D_2 source = (D_2) ((Map.Entry) entries.next()).getValue();
            source.a.i(source);
        }
    }
}
