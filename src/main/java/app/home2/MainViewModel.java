package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavDirections;

import java.util.List;

import app.dialog.DialogState;
import app.document.model.SectionItem;

import store.CameraStatusStore;
import store.ErrorStore;
import store.FlagRepository;
import store.FocusStore;
import store.LoadingStore;
import store.ZoomStore;

public final class MainViewModel extends ViewModel {

    public final CameraStatusStore cameraStatus = new CameraStatusStore();
    public final ZoomStore zoomState = new ZoomStore();
    public final FocusStore focusState = new FocusStore();
    public final FlagRepository flashState = new FlagRepository();
    public final ErrorStore previewState = new ErrorStore();
    public final LoadingStore barcodeState = new LoadingStore();

    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final MutableLiveData<List<SectionItem>> resultsMutable = new MutableLiveData<>();
    public final MutableLiveData<List<SectionItem>> results = resultsMutable;
    public final MutableLiveData<NavDirections> navigationEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> successState = new MutableLiveData<>();
    public final MutableLiveData<DialogState> bellState = new MutableLiveData<>();

}
