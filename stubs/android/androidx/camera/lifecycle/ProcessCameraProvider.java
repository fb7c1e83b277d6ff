/*
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider of CameraX (see
 * ../core/ImageAnalysis.java): one provider for the process, ready a moment after it is asked for (as
 * CameraX, which opens it on its own thread: the screen asking is laid out by then). bindToLifecycle (main
 * thread, as in CameraX) ties use cases to a lifecycle owner: the camera opens for them (they are
 * attached) while the owner is started, closes when it stops, and they are unbound when it is
 * destroyed; unbindAll detaches them. A use case is bound to one owner at a time.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        Thread opening = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            future.set(INSTANCE);
        }, "camera-provider");
        opening.setDaemon(true);
        opening.start();
        return future;
    }

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final Map<LifecycleOwner, LifecycleEventObserver> watched = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        checkMainThread();
        for (UseCase useCase : useCases) {
            if (useCase == null) continue;
            LifecycleOwner other = bound.get(useCase);
            if (other != null && other != owner) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
            }
            bound.put(useCase, owner);
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) useCase.onStateAttached();
        }
        if (!watched.containsKey(owner)) {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_START) forEach(owner, UseCase::onStateAttached);
                else if (event == Lifecycle.Event.ON_STOP) forEach(owner, UseCase::onStateDetached);
                else if (event == Lifecycle.Event.ON_DESTROY) unbindOwner(owner);
            };
            watched.put(owner, observer);
            owner.getLifecycle().addObserver(observer);
        }
        return new Camera() {
        };
    }

    public void unbindAll() {
        checkMainThread();
        for (UseCase useCase : new ArrayList<>(bound.keySet())) useCase.onStateDetached();
        bound.clear();
    }

    private void forEach(LifecycleOwner owner, java.util.function.Consumer<UseCase> action) {
        for (Map.Entry<UseCase, LifecycleOwner> entry : new ArrayList<>(bound.entrySet())) {
            if (entry.getValue() == owner) action.accept(entry.getKey());
        }
    }

    private void unbindOwner(LifecycleOwner owner) {
        List<UseCase> mine = new ArrayList<>();
        forEach(owner, mine::add);
        for (UseCase useCase : mine) {
            bound.remove(useCase);
            useCase.onStateDetached();
        }
        LifecycleEventObserver observer = watched.remove(owner);
        if (observer != null) owner.getLifecycle().removeObserver(observer);
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
