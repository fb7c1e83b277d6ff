/*
 * A callback object whose single delegate field holds something different for each constructor: a
 * copied list of camera use cases, a window insets helper, a token refresh state or a closeable
 * resource. Each method casts delegate to the type it needs, so calling a method on a holder built
 * for another role throws ClassCastException. The list queries serve use case lookups, onFailure
 * drives the token refresh backoff, and onFailure2 closes the resource.
 */
package camera.control;

import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

import java.util.ArrayList;
import java.util.List;

import auth.recaptcha.RefreshScheduler;

import camerax.CloseableResource;

import util.futures.RefreshState;

import insets.WindowControllerCompat;
import insets.WindowInsetsHelper;

import usecase.CameraUseCase;

public final class CameraCallbackHolder implements util.futures.FutureCallback, OnFailureListener, listeners.ResultListener {
    public Object delegate;

    public CameraCallbackHolder(List<CameraUseCase> list) {
        // The list is copied, so later changes to the caller's list don't change what the queries
        // see.
        this.delegate = new ArrayList(list);
    }

    public CameraCallbackHolder(Object obj) {
        this.delegate = obj;
    }

    public CameraCallbackHolder(WindowInsetsController windowInsetsController) {
        WindowInsetsHelper windowInsetsControllerCompat = new WindowInsetsHelper(null);
        windowInsetsControllerCompat.controller = windowInsetsController;
        this.delegate = windowInsetsControllerCompat;
    }

    public CameraCallbackHolder(View view) {
        // From API 30 the insets helper keeps the view; older releases fall back to
        // WindowControllerCompat.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper windowInsetsControllerCompat = new WindowInsetsHelper(view);
            windowInsetsControllerCompat.view = view;
            this.delegate = windowInsetsControllerCompat;
            return;
        }
        this.delegate = new WindowControllerCompat(view);
    }

    public static String joinNames(CameraCallbackHolder cameraCallbackHolder) {
        ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>();
        for (CameraUseCase cameraUseCase : (ArrayList<CameraUseCase>) cameraCallbackHolder.delegate) {
            arrayList.add(cameraUseCase.getClass().getSimpleName());
        }
        // Joins the simple class names, so Preview and ImageCapture give "Preview | ImageCapture".
        return String.join(" | ", arrayList);
    }

    public boolean hasInstanceOf(Class<?> cls) {
        for (CameraUseCase cameraUseCase : (ArrayList<CameraUseCase>) this.delegate) {
            // isAssignableFrom lets subclasses match here. findInstanceOf is different: it needs
            // the exact class and returns the first match or null.
            if (cls.isAssignableFrom(cameraUseCase.getClass())) {
                return true;
            }
        }
        return false;
    }

    public CameraUseCase findInstanceOf(Class<?> cls) {
        for (CameraUseCase cameraUseCase : (ArrayList<CameraUseCase>) this.delegate) {
            if (cameraUseCase.getClass() == cls) {
                return cameraUseCase;
            }
        }
        return null;
    }

    public ArrayList findAllInstancesOf(Class<?> cls) {
        ArrayList<CameraUseCase> arrayList = new ArrayList<CameraUseCase>();
        for (CameraUseCase cameraUseCase : (ArrayList<CameraUseCase>) this.delegate) {
            if (cls.isAssignableFrom(cameraUseCase.getClass())) {
                arrayList.add(cameraUseCase);
            }
        }
        return arrayList;
    }

    @Override // util.futures.FutureCallback
    public void onFailure2(Throwable th) {
        ((CloseableResource) this.delegate).close();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        if (exc instanceof FirebaseNetworkException) {
            logging.Logger logger = RefreshScheduler.logger;
            logger.log("Failure to refresh token; scheduling refresh after failure");
            RefreshScheduler refreshScheduler = (RefreshScheduler) ((RefreshState) this.delegate).scheduler;
            // The backoff doubles each step from 30 through 480, so 120 becomes 240. A delay of
            // 960 stays at 960, and any other value resets to 30.
            int i = (int) refreshScheduler.delaySeconds;
            if (i == 30 || i == 60 || i == 120 || i == 240 || i == 480) {
                refreshScheduler.delaySeconds *= 2;
            } else {
                refreshScheduler.delaySeconds = i != 960 ? 30L : 960L;
            }
            util.MainThreadGuard.instance.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            long j = refreshScheduler.delaySeconds;
            // The next refresh time is in milliseconds. With a 60 second delay it is now plus
            // 60000, the same delay that is passed to postDelayed.
            refreshScheduler.refreshAt = (j * 1000) + currentTimeMillis;
            logger.log("Scheduling refresh for " + refreshScheduler.refreshAt);
            refreshScheduler.handler.postDelayed(refreshScheduler.refreshRunnable, j * 1000);
        }
    }

    @Override // util.futures.FutureCallback
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    public CameraCallbackHolder() {

    }
}
