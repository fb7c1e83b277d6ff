/*
 * Multi-role helper whose two fields mean different things in each role. Its roles are: wrapping
 * an image reader so that images carry capture tags; tracking which camera use cases are attached;
 * discovering component registrars from a service's manifest metadata; reacting to capture
 * futures; opening a reCAPTCHA URI from RecaptchaActivity; rebuilding a user object from stored
 * JSON; and turning a fetched site config into a cached reCAPTCHA tasks client. Only onFailure and
 * onSuccess branch on kind. Every other method simply casts source and payload to the types its
 * role needs, so calling it on an instance built for another role throws ClassCastException.
 */
package auth.recaptcha;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageCaptureException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzadk;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.internal.firebase_auth_api.zzagl;
import com.google.android.gms.internal.firebase_auth_api.zzagm;
import com.google.android.gms.internal.firebase_auth_api.zzx;
import com.google.android.gms.internal.firebase_auth_api.zzzh;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzbw;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zzan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.RecaptchaState;
import helpers.Strings;

import cameracore.CameraImage;
import cameracore.CameraLog;
import cameracore.WrappedCameraImage;

import cameraimpl.AttachedUseCase;
import cameraimpl.CaptureStep;
import cameraimpl.CaptureTags;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageSource;
import cameraimpl.SessionConfigBuilder;
import cameraimpl.SessionSetup;
import cameraimpl.StreamSettings;
import cameraimpl.UseCaseSettings;

import imagecapture.CaptureController;
import imagecapture.CaptureFailure;
import imagecapture.CaptureRequestCallback;
import imagecapture.CaptureRequestState;
import imagecapture.ImageCaptureRequest;
import imagecapture.RequestProcessor;

import threads.ThreadChecks;
import imageinfo.CameraImageInfo;
import results.CaptureInfo;
import holders.CallbackHolder;
import registrars.RegistrarLoader;
import customtabs.CustomTabsBuilder;
import compat.ContextHelper;
import logging.TaggedLogger;

import util.futures.FutureListener;
import app.callbacks.SwitchingCallback;

public final class RecaptchaHandler implements OnCompleteListener, Continuation, FutureListener, ImageSource {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * Role-specific data: the pending capture request for the reader wrapper, the camera id for
     * the use-case table, or else a callback holder, controller, request callback, application id,
     * logger or tenant.
     */
    public Object payload;
    /**
     * Role-specific subject: the wrapped reader, the use-case map, a Context, the failing request,
     * RecaptchaActivity or RecaptchaState.
     */
    public Object source;

    public RecaptchaHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Generic role constructor; arguments come in source-then-payload order.
     */
    public RecaptchaHandler(int kind, Object source, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.source = source;
    }

    /**
     * Takes payload before source, the reverse of the three-argument constructor above.
     */
    public RecaptchaHandler(int kind, Object payload, Object source, boolean unused) {
        this.kind = kind;
        this.payload = payload;
        this.source = source;
    }

    /**
     * Use-case attach table for one camera: source is an insertion-ordered map from use-case id to
     * AttachedUseCase, and payload is the camera id used in logs.
     */
    public RecaptchaHandler(String cameraId) {
        this.kind = 8;
        this.source = new LinkedHashMap<>();
        this.payload = cameraId;
    }

    /**
     * Image-source wrapper around a reader. Payload starts null, so images get empty capture tags
     * until a request is stored there.
     */
    public RecaptchaHandler(com.bumptech.glide.manager.w_2 reader) {
        this.kind = 5;
        this.source = reader;
    }

    /**
     * This and the other ImageSource accessors forward straight to the reader in source; only the
     * image-returning ones go through toProxy.
     */
    @Override
    public final Surface getSurface() {
        return ((com.bumptech.glide.manager.w_2) this.source).a();
    }

    @Override
    public final CameraImage getImage() {
        return toProxy(((com.bumptech.glide.manager.w_2) this.source).b());
    }

    @Override
    public final int getFormat() {
        return ((com.bumptech.glide.manager.w_2) this.source).c();
    }

    @Override
    public final void close() {
        ((com.bumptech.glide.manager.w_2) this.source).close();
    }

    @Override
    public final void release() {
        ((com.bumptech.glide.manager.w_2) this.source).d();
    }

    @Override
    public final int getMaxImages() {
        return ((com.bumptech.glide.manager.w_2) this.source).e();
    }

    @Override
    public final void setOnImageAvailableListener(ImageAvailableListener imageAvailableListener, Executor executor) {
        // The caller's listener is paired with this wrapper in a SwitchingCallback before it is
        // registered on the reader with the given executor.
        SwitchingCallback switchingCallback = new SwitchingCallback(21, this, imageAvailableListener);
        ((com.bumptech.glide.manager.w_2) this.source).f(switchingCallback, executor);
    }

    /**
     * Wraps an image with its size and a CaptureInfo holding capture tags and the image's
     * timestamp. A null input gives null and leaves any pending request in place.
     */
    public final WrappedCameraImage toProxy(CameraImage cameraImage) {
        CaptureTags captureTags;
        if (cameraImage == null) {
            return null;
        }
        if (((ImageCaptureRequest) this.payload) == null) {
            captureTags = CaptureTags.EMPTY;
        } else {
            ImageCaptureRequest imageCaptureRequest = (ImageCaptureRequest) this.payload;
            // With a pending request the tags hold one entry, its tagKey mapped to its first stage
            // id. For example, tagKey "k" with stageIds [7, 9] gives {k=7}. stageIds must be
            // non-empty or get(0) throws.
            Pair pair = new Pair<>(imageCaptureRequest.tagKey, imageCaptureRequest.stageIds.get(0));
            CaptureTags emptyTags = CaptureTags.EMPTY;
            ArrayMap arrayMap = new ArrayMap<>();
            arrayMap.put((String) pair.first, pair.second);
            captureTags = new CaptureTags(arrayMap);
        }
        // The request is consumed here, so only the first image after a request is set carries its
        // tag. Later images get empty tags until the next request arrives.
        this.payload = null;
        return new WrappedCameraImage(cameraImage, new Size(cameraImage.getWidth(), cameraImage.getHeight()), new CameraImageInfo(new CaptureInfo(null, captureTags, cameraImage.getImageInfo().getTimestamp())));
    }

    @Override
    public final int getHeight() {
        return ((com.bumptech.glide.manager.w_2) this.source).getHeight();
    }

    @Override
    public final int getWidth() {
        return ((com.bumptech.glide.manager.w_2) this.source).getWidth();
    }

    @Override
    public final CameraImage getNextImage() {
        // Tags the same way as getImage, so whichever of the two is called first takes the pending
        // request's tag.
        return toProxy(((com.bumptech.glide.manager.w_2) this.source).h());
    }

    /**
     * Reads the discovery service's metadata through the package manager and returns one
     * RegistrarLoader per registrar class name found. A missing PackageManager, missing service
     * info or unknown component is only logged and yields an empty list rather than an exception.
     */
    public final ArrayList discoverRegistrars() {
        ArrayList registrars = new ArrayList<>();
        CallbackHolder callbackHolder = (CallbackHolder) this.payload;
        Context context = (Context) this.source;
        // payload must be a CallbackHolder whose value is the discovery service Class, and source
        // must be a Context.
        Class discoveryService = (Class) callbackHolder.value;
        BaseBundle metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, discoveryService), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", discoveryService + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List names;
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            names = Collections.emptyList();
        } else {
            ArrayList found = new ArrayList<>();
            names = found;
            // Registrar entries are keyed "com.google.firebase.components:<class name>".
            for (String key : metadata.keySet()) {
                // An entry counts only if its value is exactly the registrar marker string and its
                // key has the prefix; other metadata is skipped.
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key))
                        && key.startsWith("com.google.firebase.components:")) {
                    // 31 is the prefix length, so the class name after the colon remains; for
                    // example "com.google.firebase.components:a.B" gives "a.B".
                    found.add(key.substring(31));
                }
            }
        }
        for (String name : (List<String>) names) {
            registrars.add(new RegistrarLoader(name, 1));
        }
        return registrars;
    }

    /**
     * Adds the session setups of attached use cases to one builder in map insertion order and logs
     * their ids with the camera id. Detached entries are skipped but stay in the map.
     */
    public final SessionConfigBuilder getAttachedBuilder() {
        SessionConfigBuilder builder = new SessionConfigBuilder();
        ArrayList useCaseNames = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.source).entrySet()) {
            AttachedUseCase useCase = (AttachedUseCase) entry.getValue();
            if (useCase.attached) {
                builder.add(useCase.sessionSetup);
                useCaseNames.add((String) entry.getKey());
            }
        }
        CameraLog.debug("UseCaseAttachState", "All use case: " + useCaseNames + " for camera: " + (String) this.payload);
        return builder;
    }

    /**
     * Failure side of a capture future. Kind 4 handles a controller's current request; any other
     * kind reports a failed submission to the request's error consumer.
     */
    @Override
    public final void onFailure(Throwable e) {
        switch (this.kind) {
            case 4:
                {
                    ThreadChecks.checkMainThread();
                    CaptureController controller = (CaptureController) this.payload;
                    ImageCaptureRequest current = controller.currentRequest;
                    // Only a request that is still current is cleared; a failure for an older
                    // request is ignored, so it cannot cancel a newer one.
                    if ((ImageCaptureRequest) this.source == current) {
                        CameraLog.warn("CaptureNode", "request aborted, id=" + controller.currentRequest.requestId);
                        RecaptchaHandler imageReader = controller.imageReader;
                        if (imageReader != null) {
                            // Drops the reader's pending request so that toProxy stops tagging
                            // images with the aborted request.
                            imageReader.payload = null;
                        }
                        controller.currentRequest = null;
                    }
                    return;
                }
            default:
                {
                    // source is another handler whose payload is the request state and whose
                    // source is its list of capture steps; the first step's id identifies the
                    // failure.
                    RecaptchaHandler request = (RecaptchaHandler) this.source;
                    // Aborted requests are skipped entirely, including the markComplete call.
                    if (!((CaptureRequestState) request.payload).aborted) {
                        int requestId = ((CaptureStep) ((ArrayList) request.source).get(0)).getId();
                        boolean isCaptureException = e instanceof ImageCaptureException;
                        CaptureRequestCallback callback = (CaptureRequestCallback) this.payload;
                        if (isCaptureException) {
                            RequestProcessor processor = callback.processor;
                            ImageCaptureException exception = (ImageCaptureException) e;
                            CaptureFailure failure = new CaptureFailure(requestId, exception);
                            ThreadChecks.checkMainThread();
                            processor.output.errorConsumer.accept(failure);
                        } else {
                            RequestProcessor processor = callback.processor;
                            // A failure that is not an ImageCaptureException is wrapped in one
                            // with a fixed message, so the error consumer always receives that
                            // type.
                            ImageCaptureException exception = new ImageCaptureException("Failed to submit capture request", e);
                            CaptureFailure failure = new CaptureFailure(requestId, exception);
                            ThreadChecks.checkMainThread();
                            processor.output.errorConsumer.accept(failure);
                        }
                        // The tracker is marked complete only after the error has been delivered,
                        // just as onSuccess does for the success case.
                        callback.tracker.markComplete();
                    }
                    return;
                }
        }
    }

    /**
     * Snapshot of the attached use cases' session setups in insertion order. The returned
     * collection cannot be modified, and later map changes do not show in it.
     */
    public final Collection getAttachedSessionSetups() {
        ArrayList setups = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.source).entrySet()) {
            if (((AttachedUseCase) entry.getValue()).attached) {
                setups.add(((AttachedUseCase) entry.getValue()).sessionSetup);
            }
        }
        return Collections.unmodifiableCollection(setups);
    }

    /**
     * Same snapshot as getAttachedSessionSetups, but of each attached use case's settings.
     */
    public final Collection getAttachedUseCaseSettings() {
        ArrayList settings = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.source).entrySet()) {
            if (((AttachedUseCase) entry.getValue()).attached) {
                settings.add(((AttachedUseCase) entry.getValue()).useCaseSettings);
            }
        }
        return Collections.unmodifiableCollection(settings);
    }

    /**
     * An unknown id reports false rather than failing.
     */
    public final boolean isUseCaseAttached(String useCaseId) {
        LinkedHashMap useCases = (LinkedHashMap) this.source;
        if (!useCases.containsKey(useCaseId)) {
            return false;
        }
        return ((AttachedUseCase) useCases.get(useCaseId)).attached;
    }

    /**
     * Replaces an existing use case's configuration while keeping its attached and active flags.
     * Ids not yet in the map are ignored, so this never registers a new use case.
     */
    public final void updateUseCase(String useCaseId, SessionSetup sessionSetup, UseCaseSettings useCaseSettings, StreamSettings streamSettings, List captureTypes) {
        LinkedHashMap useCases = (LinkedHashMap) this.source;
        if (!useCases.containsKey(useCaseId)) {
            return;
        }
        AttachedUseCase updated = new AttachedUseCase(sessionSetup, useCaseSettings, streamSettings, captureTypes);
        AttachedUseCase previous = (AttachedUseCase) useCases.get(useCaseId);
        updated.attached = previous.attached;
        updated.active = previous.active;
        // A put on an existing key keeps the entry's position in the LinkedHashMap, so insertion
        // order is preserved.
        useCases.put(useCaseId, updated);
    }

    /**
     * Opens the Uri produced by the task: in a Custom Tab when some service handles the Custom
     * Tabs action, otherwise in a plain VIEW intent carrying the application id. getResult throws
     * if the task did not succeed.
     */
    @Override
    public final void onComplete(Task task) {
        RecaptchaActivity activity = (RecaptchaActivity) this.source;
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        // Probes with a VIEW intent that has no data, only to learn whether any viewer activity
        // exists before going further.
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(viewIntent, 0);
        String applicationId = (String) this.payload;
        if (resolveInfo != null) {
            List<ResolveInfo> customTabsServices = activity.getPackageManager()
                    .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
            if (customTabsServices != null && !customTabsServices.isEmpty()) {
                Intent customTabsIntent = (Intent) new CustomTabsBuilder().build().intent;
                customTabsIntent.addFlags(1073741824);
                customTabsIntent.addFlags(268435456);
                customTabsIntent.setData((Uri) task.getResult());
                ContextHelper.startActivity(activity, customTabsIntent, null);
            } else {
                Intent browserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                browserIntent.putExtra("com.android.browser.application_id", applicationId);
                browserIntent.addFlags(1073741824);
                browserIntent.addFlags(268435456);
                activity.startActivity(browserIntent);
            }
        } else {
            // Neither intent is started in this case.
            Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
            zzadk.zzb(activity, applicationId);
        }
    }

    /**
     * Success side of the capture future: kind 4 does nothing, and other kinds mark the callback's
     * tracker complete.
     */
    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 4:
                {
                    return;
                }
            default:
                {
                    ((CaptureRequestCallback) this.payload).tracker.markComplete();
                    return;
                }
        }
    }

    /**
     * Rebuilds a user from the stored JSON. Returns null when there are no userInfos, or when
     * parsing throws one of the four caught exception types, which are logged under the payload
     * logger's tag.
     */
    public final zzad fromJson(JSONObject object) {
        Exception e;
        try {
            // These keys are required: getString and getBoolean throw JSONException when a key is
            // absent, which lands in the catch below and gives null.
            String cachedTokenState = object.getString("cachedTokenState");
            String applicationName = object.getString("applicationName");
            boolean anonymous = object.getBoolean("anonymous");
            String version = "2";
            String storedVersion = object.getString("version");
            if (storedVersion != null) {
                version = storedVersion;
            }
            JSONArray userInfos = object.getJSONArray("userInfos");
            int length = userInfos.length();
            // A record with zero user infos is treated as no user at all.
            if (length == 0) {
                return null;
            }
            ArrayList providerData = new ArrayList<>(length);
            int i = 0;
            for (int j = 0; j < length; j++) {
                providerData.add(zzz.e(userInfos.getString(j)));
            }
            FirebaseApp firebaseApp = FirebaseApp.e(applicationName);
            zzad user = new zzad(firebaseApp, providerData);
            // An empty token state leaves the user's token unset.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                user.n(zzagl.zzb(cachedTokenState));
            }
            if (!anonymous) {
                user.I = Boolean.FALSE;
            }
            user.B = version;
            if (object.has("userMetadata")) {
                zzaf metadata = zzaf.a(object.getJSONObject("userMetadata"));
                if (metadata != null) {
                    user.P = metadata;
                }
            }
            if (object.has("userMultiFactorInfo")) {
                JSONArray factorInfos = object.getJSONArray("userMultiFactorInfo");
                if (factorInfos != null) {
                    ArrayList factors = new ArrayList<>();
                    for (int j = 0; j < factorInfos.length(); j++) {
                        String factorJson = factorInfos.getString(j);
                        JSONObject factorObject = new JSONObject(factorJson);
                        String factorId = factorObject.optString("factorIdKey");
                        // Factor ids other than "phone" or "totp" add a null entry, so the list
                        // keeps one slot per JSON entry.
                        factors.add("phone".equals(factorId) ? PhoneMultiFactorInfo.h(factorObject)
                                : Objects.equals(factorId, "totp") ? TotpMultiFactorInfo.h(factorObject) : null);
                    }
                    user.r(factors);
                }
            }
            if (object.has("passkeyInfo")) {
                JSONArray passkeyInfos = object.getJSONArray("passkeyInfo");
                if (passkeyInfos != null) {
                    ArrayList passkeys = new ArrayList<>();
                    // i was left at 0 above, so this loop walks every passkey entry from the
                    // start.
                    for (; i < passkeyInfos.length(); i++) {
                        String passkeyJson = passkeyInfos.getString(i);
                        passkeys.add(zzan.f(new JSONObject(passkeyJson)));
                    }
                    user.i0 = passkeys;
                    return user;
                }
            }
            return user;
        } catch (JSONException exception) {
            e = exception;
        } catch (ArrayIndexOutOfBoundsException exception) {
            e = exception;
        } catch (IllegalArgumentException exception) {
            e = exception;
        } catch (zzzh exception) {
            e = exception;
        }
        Log.wtf(((TaggedLogger) this.payload).tag, e);
        return null;
    }

    /**
     * Continuation on the site-config fetch. A failed fetch becomes a failed task carrying only
     * the original message. A successful fetch yields the reCAPTCHA tasks client task for the site
     * key, which is cached before it is returned.
     */
    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            Preconditions.h(exception);
            String message = exception.getMessage();
            Preconditions.h(message);
            return Tasks.forException(new zzbw(message));
        }
        zzagm siteConfig = (zzagm) task.getResult();
        String siteKeyPath = siteConfig.zza();
        // When the path fails this check, the tenant is reported as having no site key, with the
        // tenant taken from payload.
        if (zzag.zzc(siteKeyPath)) {
            return Tasks.forException(new zzbw(Strings.concat("No Recaptcha Enterprise siteKey configured for tenant/project ", (String) this.payload)));
        }
        // Exactly four parts around '/' are accepted, and the fourth is the site key. For example,
        // "a/b/c/d" gives "d", while "a/b/c" fails with the invalid format message.
        List<String> parts = zzx.zza('/').zza(siteKeyPath);
        String str = parts.size() != 4 ? null : parts.get(3);
        if (TextUtils.isEmpty(str)) {
            return Tasks.forException(new Exception(Strings.concat("Invalid siteKey format ", siteKeyPath)));
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + ((String) this.payload));
        }
        RecaptchaState recaptchaState = (RecaptchaState) this.source;
        EmptyHolder clientFactory = (EmptyHolder) recaptchaState.clientFactory;
        FirebaseApp firebaseApp = (FirebaseApp) recaptchaState.app;
        firebaseApp.a();
        Application application = (Application) firebaseApp.a;
        clientFactory.getClass();
        // Client creation is asynchronous; this Task is what gets cached and returned, so callers
        // chain on it.
        Task<RecaptchaTasksClient> tasksClient = Recaptcha.getTasksClient(application, str);
        RecaptchaState recaptchaState2 = (RecaptchaState) this.source;
        String tenant = (String) this.payload;
        // The config and the per-tenant client are written together under the state's lock, the
        // same lock RecaptchaAuthRunner holds while reading the config. A second fetch for the
        // same tenant replaces both.
        synchronized (recaptchaState2.lock) {
            recaptchaState2.siteConfig = siteConfig;
            ((HashMap) recaptchaState2.clients).put(tenant, tasksClient);
        }
        return tasksClient;
    }
}
