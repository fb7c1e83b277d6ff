/*
 * Keeps X_2 instances in insertion-ordered map a. a() tears each one down in that order, then
 * empties the map. Each teardown sets the instance's flag c, closes every value in a_5 and every
 * element of b while holding that collection's lock, then calls hook b().
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class e0_2 {
    public final LinkedHashMap a = new LinkedHashMap();

    public final void a() {
        for (X_2 viewModel : (Collection<X_2>) this.a.values()) {
            // Set before closing so that X_2.c closes any object added during or after this pass.
            viewModel.c = true;
            HashMap hashMap = viewModel.a_5;
            if (hashMap != null) {
                synchronized (hashMap) {
                    for (Object obj : viewModel.a_5.values()) {
                        X_2.a(obj);
                    }
                }
            }
            LinkedHashSet linkedHashSet = viewModel.b;
            if (linkedHashSet != null) {
                synchronized (linkedHashSet) {
                    Iterator it = viewModel.b.iterator();
                    while (it.hasNext()) {
                        X_2.a((Closeable) it.next());
                    }
                }
            }
            viewModel.b();
        }
        // Reached only if every close succeeded; an exception from a close leaves the map
        // uncleared.
        this.a.clear();
    }
}
