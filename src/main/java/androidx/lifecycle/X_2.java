/*
 * Holds keyed objects in map a_5 and objects in set b, plus a volatile flag c. e0_2 sets the flag
 * before closing everything stored. c(obj, key) stores obj under a key unless one is present.
 * a(obj) closes any Closeable it is given.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class X_2 {
    public final HashMap a_5 = new HashMap();
    public final LinkedHashSet b = new LinkedHashSet();
    public volatile boolean c = false;

    public static void a(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                // IOException is rethrown unchecked, which stops any loop calling this, such as
                // e0_2's teardown.
                throw new RuntimeException(e);
            }
        }
    }

    public void b() {
    }

    public final Object c(Object obj, String key) {
        Object existing;
        synchronized (this.a_5) {
            existing = this.a_5.get(key);
            if (existing == null) {
                this.a_5.put(key, obj);
            }
        }
        // The first object stored under a key wins: a later call with a different obj gets the
        // earlier one back, and the new obj is not kept.
        Object result = existing == null ? obj : existing;
        // Once teardown has set c, a returned object is closed here at once instead of being left
        // open.
        if (this.c) {
            a(result);
        }
        return result;
    }
}
