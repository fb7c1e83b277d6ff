package app.calendar3;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

public final class CalendarViewModel extends X_2 {
    public final G_2 monthState = new G_2();
    /**
     * Same object as monthState, so an update through either name is seen through both.
     */
    public final G_2 visibleMonth = monthState;

    public CalendarViewModel() {
    }
}
