package app.video2;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

public final class WifiViewModel extends X_2 {
    public final G_2 events = new G_2();
    /**
     * Same object as events, so observers of state see every post.
     */
    public final G_2 state = events;
    public final String tag = WifiViewModel.class.getName();
}
