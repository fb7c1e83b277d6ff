package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

import app.cache.ScreenCache;

import java.util.ArrayList;

/**
 * Each instance owns its own cache, liveEvents and pending list, and none is ever reassigned.
 */
public final class ScreenViewModel extends X_2 {

    @NonNull
    public final ScreenCache cache = new ScreenCache();
    @NonNull
    public final G_2 liveEvents = new G_2();
    @NonNull
    public final ArrayList<Object> pending = new ArrayList<>();

    public ScreenViewModel() {
    }
}
