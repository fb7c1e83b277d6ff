/*
 * Process-wide singleton that takes the shared ProcessDeathStore instance and runs Initializer
 * while it is constructed. clearProcessDeathPrefs opens a fixed-name SharedPreferences file from
 * the given activity and hands it to the store's static clear.
 */
package auth.recaptcha;

import androidx.fragment.app.FragmentActivity;

public final class ProcessDeathHelper {
    public static final ProcessDeathHelper instance;
    public final ProcessDeathStore store;

    static {
        instance = new ProcessDeathHelper();
    }

    private ProcessDeathHelper() {
        ProcessDeathStore store = ProcessDeathStore.INSTANCE;
        Initializer.run();
        this.store = store;
    }

    public final void clearProcessDeathPrefs(FragmentActivity fragmentActivity) {
        this.store.getClass();
        ProcessDeathStore.clear(fragmentActivity.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    }
}
