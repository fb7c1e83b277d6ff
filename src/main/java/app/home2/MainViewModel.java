/*
 * Holds the main screen's data stores, each created along with the view model, and the LiveData
 * slots the screen observes for errors, loading, the dialog, section results, navigation, success
 * and the bell. ClearStateLambda and DialogVisibilityLambda act on dialogState from coroutines.
 */
package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavDirections;

import java.util.List;

import app.dialog.DialogState;
import app.document.model.SectionItem;

import store.TermsStore;
import store.AppointmentStore;
import store.WorkshopTokenRepository;
import store.UnreadCountStore;
import store.DocumentationStore;
import store.SignatureStore;

public final class MainViewModel extends ViewModel {

    public final TermsStore termsStore = new TermsStore();
    public final SignatureStore signatureStore = new SignatureStore();
    public final UnreadCountStore unreadCountStore = new UnreadCountStore();
    public final WorkshopTokenRepository workshopTokenRepository = new WorkshopTokenRepository();
    public final AppointmentStore appointmentStore = new AppointmentStore();
    public final DocumentationStore documentationStore = new DocumentationStore();

    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final MutableLiveData<List<SectionItem>> resultsMutable = new MutableLiveData<>();
    /**
     * results is the same object as resultsMutable, so a value set through either name reaches
     * observers of both. It depends on being declared after resultsMutable.
     */
    public final MutableLiveData<List<SectionItem>> results = resultsMutable;
    public final MutableLiveData<NavDirections> navigationEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> successState = new MutableLiveData<>();
    public final MutableLiveData<DialogState> bellState = new MutableLiveData<>();

}
