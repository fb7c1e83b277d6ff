/*
 * View model with an inbox repository created for each instance, plus two LiveData holders for
 * loading and error state that start with no value.
 */
package app.inbox;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import repository.InboxRepository;

public final class InboxViewModel extends ViewModel {
    public final InboxRepository repository = new InboxRepository();
    public final MutableLiveData<Object> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Object> errorState = new MutableLiveData<>();

    public InboxViewModel() {
    }
}
