package app.inbox;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

import repository.InboxRepository;

public final class InboxViewModel extends X_2 {
    /**
     * Each view model instance creates its own repository.
     */
    public final InboxRepository repository = new InboxRepository();
    public final G_2 loadingState = new G_2();
    public final G_2 errorState = new G_2();

    public InboxViewModel() {
    }
}
