/*
 * Extends v with onResume, onStart and onStop callbacks that do nothing by default.
 */
package androidx.lifecycle;

public interface g_2 extends v {
    default void onResume(w_2 owner) {
    }

    default void onStart(w_2 owner) {
    }

    default void onStop(w_2 owner) {
    }
}
