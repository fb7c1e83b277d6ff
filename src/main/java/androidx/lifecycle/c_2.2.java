/*
 * Maps d_2 method references to o_2 events and builds the inverse index a, from each event to the
 * references registered for it. The static a(list, owner, event, observer) invokes those methods
 * reflectively on an observer. Each method receives no arguments, the owner, or the owner and the
 * event, depending on its call type.
 */
package androidx.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    public final HashMap b;
    public final HashMap a;

    public c_2(HashMap hashMap) {
        this.b = hashMap;
        this.a = new HashMap();
        // Example: entries {m1→X, m2→X, m3→Y} give a = {X:[m1,m2], Y:[m3]}; order inside each list
        // follows HashMap iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            o_2 event = (o_2) entry.getValue();
            List list = (List) this.a.get(event);
            if (list == null) {
                list = new ArrayList();
                this.a.put(event, list);
            }
            list.add((d_2) entry.getKey());
        }
    }

    public static void a(List list, w_2 owner, o_2 event, v observer) {
        // A null list means no references exist for the event, so nothing is invoked.
        if (list != null) {
            // Iterates from the end, so methods run in reverse list order.
            for (int size = list.size() - 1; size >= 0; size--) {
                d_2 reference = (d_2) list.get(size);
                try {
                    int callType = reference.a;
                    Method method = reference.b;
                    if (callType == 0) {
                        // A null varargs array invokes the method with no arguments.
                        method.invoke(observer, null);
                    }
                    else if (callType != 1) {
                        if (callType == 2) {
                            method.invoke(observer, owner, event);
                        }
                    }
                    else {
                        method.invoke(observer, owner);
                    }
                }
                catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                catch (InvocationTargetException e) {
                    // Reports the observer method's own exception as the cause, rather than the
                    // reflective wrapper.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                }
            }
        }
    }
}
