package app.home2;

import androidx.lifecycle.G_2;
import androidx.lifecycle.ViewModel;

import store.CameraStatusStore;
import store.ErrorStore;
import store.FlagRepository;
import store.FocusStore;
import store.LoadingStore;
import store.ZoomStore;

/**
 * ViewModel managing UI state.
 */
public final class MainViewModel extends ViewModel {

    /**
     * Each store is created once, together with the view model.
     */
    public final CameraStatusStore cameraStatus = new CameraStatusStore();
    public final ZoomStore zoomState = new ZoomStore();
    public final FocusStore focusState = new FocusStore();
    public final FlagRepository flashState = new FlagRepository();
    public final ErrorStore previewState = new ErrorStore();
    public final LoadingStore barcodeState = new LoadingStore();

    public final G_2 errorMessage = new G_2();
    public final G_2 loadingState = new G_2();
    public final G_2 dialogState = new G_2();
    public final G_2 resultsMutable = new G_2();
    /**
     * results is the same instance as resultsMutable, so a value set through either field is seen
     * through both.
     */
    public final G_2 results = resultsMutable;
    public final G_2 navigationEvent = new G_2();

}
