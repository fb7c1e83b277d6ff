/*
 * Bundles several unrelated behaviours in one class, chosen by the kind code and the object held
 * in value. They cover reading notification parameters from a Bundle, reading and skipping bytes
 * from an InputStream, and copying a stream to a file with a pooled buffer. They also send
 * telemetry or credential options through Play services clients, handle camera-session, encoder
 * and recorder future results, apply window insets to a collapsing toolbar, and handle uncaught
 * exceptions. Each method assumes value has the type its behaviour needs, so the constructor or
 * kind must match the methods later called. The notification readers all go through
 * getStringValue, and getLocalizedString builds on getJsonArray for its format arguments.
 */
package app.notification;

import crashlytics.CrashController;
import crashlytics.TaskAwait;
import crashlytics.UncaughtExceptionTask;

import app.state.PreferenceStore;
import app.state.StateStore;

import callbacks.ResultListener;

import encode.DataEncoder;
import encode.EncodeOptions;

import loader.CompositeLoaderFactory;
import loader.Loader;
import loader.LoaderFactory;
import loader.ResourceLoader;

import imageheader.ByteReader;

import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.s_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.delegate.WrapperDelegate;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.gms.common.api.internal.v;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.flow.Flow;

import org.json.JSONArray;
import org.json.JSONException;

import capture.SessionController;
import capture.StateNames;

import source.ValueSource;

import cameracompat.CameraDeviceApi28;
import cameracompat.CameraDeviceBase;
import cameracompat.CharacteristicsCompat;
import cameracompat.HandlerWrapper;

import checks.StateChecks;

import concurrency.SerialWorker;

import consumers.PairConsumer;

import continuation.TaskContinuation;

import coroutines.ResumeHandle;

import dynamicrange.DynamicRangeDefaults;
import dynamicrange.ProfilesWrapper;

import encoder.VideoEncoder;

import fido.CredentialCallback;

import functions.Transform;

import insets.InsetsListener;
import insets.ViewSupport;
import insets.WindowInsetsWrapper;

import lifecycle.MapViewHelper;
import lifecycle.PendingTask;
import lifecycle.ViewDelegate;

import logging.CameraLog;

import pool.ByteArrayPool;

import prefs.UpdateTransform;

import profileinstall.InstallCallback;
import profileinstall.InstallDiagnostics;

import provider.ValueProvider;

import recorder.VideoRecorder;

import settings.SettingsProvider;

import telemetry.TelemetryApi;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import text.EditTextHelper;

import util.futures.FutureCallback;

public final class NotificationHandler implements InsetsListener, ValueProvider, StateStore, ResultListener, FutureCallback, PairConsumer, LoaderFactory, DataEncoder, ByteReader, v, com.google.android.gms.common.internal.c_2, InstallCallback, ValueSource {
   // Selects which of the merged behaviours this instance provides.
   public final int kind;
   /**
    * Holds the object the active behaviour works on, and its runtime type depends on the
    * constructor used (a Bundle, an InputStream, a pool, a PreferenceStore and so on). Most
    * methods cast it to the type they expect, so calling a method meant for another kind throws
    * ClassCastException.
    */
   public final Object value;

   /**
    * Fixes kind 25, so accept takes its default branch and sends these options to the credential
    * service; the client argument is not stored.
    */
   public NotificationHandler(Fido2ApiClient client, PublicKeyCredentialCreationOptions options) {
      this.kind = 25;
      this.value = options;
   }

   /**
    * General constructor where the caller pairs an object with the kind that matches it, for
    * example a TelemetryData with 18 for accept, or a ProfilesWrapper with 29 as
    * fromCameraCharacteristics does.
    */
   public NotificationHandler(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Builds kind 0 around a HashMap keyed by DelegateType.class; the raw Set is cast unchecked, so
    * an element that is not a DelegateHolder fails with ClassCastException while iterating.
    */
   public NotificationHandler(Set holders) {
      this.kind = 0;
      this.value = new HashMap<>();
      for (DelegateHolder holder : (Set<DelegateHolder>) holders) {
         HashMap map = (HashMap) this.value;
         map.put(DelegateType.class, holder.delegate);
      }
   }

   /**
    * Kind 22 holds an empty SparseArray with initial capacity 10, which this class only hands out
    * through get().
    */
   public NotificationHandler() {
      this.kind = 22;
      SparseArray array = new SparseArray<>(10);
      this.value = array;
   }

   /**
    * Kind 12 keeps the group's overlay, not the group itself.
    */
   public NotificationHandler(ViewGroup group) {
      this.kind = 12;
      this.value = group.getOverlay();
   }

   /**
    * Kind 20 copies the bundle, so later additions or removals in the caller's bundle do not reach
    * the notification lookups below.
    */
   public NotificationHandler(Bundle bundle) {
      this.kind = 20;
      this.value = new Bundle(bundle);
   }

   public NotificationHandler(CameraDevice device, Handler handler) {
      this.kind = 28;
      // From API 28 the handler is not used and the device is null-checked into CameraDeviceApi28;
      // older levels wrap the handler in a HandlerWrapper for CameraDeviceBase.
      if (Build.VERSION.SDK_INT >= 28) {
         this.value = new CameraDeviceApi28(Objects.requireNonNull(device), null);
      } else {
         this.value = new CameraDeviceBase(device, new HandlerWrapper(handler, 1));
      }
   }

   public NotificationHandler(EditText text) {
      this.kind = 8;
      this.value = new EditTextHelper(text);
   }

   /**
    * Returns a kind-29 instance wrapping the camera's DynamicRangeProfiles only on API 33 or
    * higher when that characteristic is present; otherwise it returns the shared
    * DynamicRangeDefaults.DEFAULT.
    */
   public static NotificationHandler fromCameraCharacteristics(CharacteristicsCompat characteristics) {
      int sdkInt = Build.VERSION.SDK_INT;
      NotificationHandler handler = null;
      if (sdkInt >= 33) {
         DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
         if (profiles != null) {
            StateChecks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdkInt >= 33);
            handler = new NotificationHandler(new ProfilesWrapper(profiles), 29);
         }
      }

      return handler == null ? DynamicRangeDefaults.DEFAULT : handler;
   }

   /**
    * True only when the value is exactly "1" under the short "gcm.n.e" key or its long
    * "gcm.notification.e" form; "true" or a missing key gives false.
    */
   public static boolean isNotificationFlagSet(Bundle bundle) {
      return "1".equals(bundle.getString("gcm.n.e"))
            || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
   }

   /**
    * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes "title";
    * long-form keys come back unchanged.
    */
   public static String stripNotificationPrefix(String key) {
      return key.startsWith("gcm.n.") ? key.substring(6) : key;
   }

   @Override
   public void deliverResult(int code, Serializable data) {
      // Forwards to the shared diagnostics callback first, then records the same code on the
      // ProfileInstallReceiver held as value.
      InstallDiagnostics.callback.deliverResult(code, data);
      ((ProfileInstallReceiver) this.value).setResultCode(code);
   }

   @Override
   public void accept(Object clientObject, Object sourceObject) {
      // Kind 18 treats value as TelemetryData for the telemetry service; every other kind treats
      // it as credential creation options.
      Object captured = this.value;
      switch (this.kind) {
      case 18: {
         com.google.android.gms.common.internal.g_2 client = (TelemetryClient) clientObject;
         TaskCompletionSource source = (TaskCompletionSource) sourceObject;
         com.google.android.gms.common.api.i_2 api = TelemetryApi.API;
         zaa service = (TelemetryService) client.getService();
         Parcel parcel = service.zaa();
         zac.zac(parcel, (TelemetryData) captured);
         // The captured TelemetryData is written into the parcel just above and sent to the
         // service in this call.
         service.zad(1, parcel);
         // The task completes with null right after the send, without waiting for any reply.
         source.setResult(null);
         return;
      }
      default: {
         com.google.android.gms.common.internal.g_2 client = (zzp) clientObject;
         TaskCompletionSource source = (TaskCompletionSource) sourceObject;
         // The callback wraps the caller's task source, and this branch sets no result itself.
         CredentialCallback callback = new CredentialCallback(source);
         ((zzs) client.getService()).zzc(callback, (PublicKeyCredentialCreationOptions) captured);
         return;
      }
      }
   }

   @Override
   public Object invokeCollect(Transform transform, ResumeHandle continuation) {
      // Wraps the transform in an UpdateTransform and returns the PreferenceStore's result
      // unchanged.
      UpdateTransform update = new UpdateTransform(transform, null);
      return ((PreferenceStore) this.value).invokeCollect(update, continuation);
   }

   @Override
   public long skipBytes(long total) throws IOException {
      // Negative counts skip nothing and return 0 instead of entering the loop.
      if (total < 0L) {
         return 0L;
      }

      long remaining = total;
      while (remaining > 0L) {
         InputStream stream = (InputStream) this.value;
         long skipped = stream.skip(remaining);
         if (skipped > 0L) {
            remaining -= skipped;
            continue;
         }

         // skip() made no progress; read a single byte to detect the end of the stream
         if (stream.read() == -1) {
            break;
         }

         // A successful single-byte read counts as one skipped byte.
         remaining -= 1L;
      }

      // Returns the bytes actually skipped; asking for 10 with 4 left before the end of the stream
      // gives 4.
      return total - remaining;
   }

   @Override
   public int readBytes(byte[] buffer, int length) throws IOException {
      int total = 0;
      int read = 0;
      // Loops because one read may fill only part of the range, and each pass asks for the rest,
      // length - total, at offset total.
      for (; total < length; total += read) {
         read = ((InputStream) this.value).read(buffer, total, length - total);
         if (read == -1) {
            break;
         }
      }

      // Only an end of stream before any byte is an error; filling 3 of 8 bytes returns 3, and
      // length 0 returns 0 without reading.
      if (total == 0 && read == -1) {
         throw new DefaultImageHeaderParser$Reader$EndOfFileException();
      }

      return total;
   }

   @Override
   public void flushLog() {
      // Only forwards to the shared diagnostics callback and does not use value.
      InstallDiagnostics.callback.flushLog();
   }

   @Override
   public WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets) {
      CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.value;
      WeakHashMap animators = ViewSupport.animatorMap;
      WindowInsetsWrapper newInsets;
      // Keeps the insets only when the layout fits system windows and stores null otherwise, so
      // turning fitting off clears lastInsets.
      if (layout.getFitsSystemWindows()) {
         newInsets = insets;
      } else {
         newInsets = null;
      }

      // Requests layout only when the stored insets change, so repeated identical insets cause no
      // extra layout pass.
      if (!Objects.equals(layout.lastInsets, newInsets)) {
         layout.lastInsets = newInsets;
         layout.requestLayout();
      }

      // The system window insets are consumed whether or not the layout kept them.
      return insets.impl.consumeSystemWindowInsets();
   }

   @Override
   public Object get() {
      // Returns the held object without a cast, so it works for every kind.
      return this.value;
   }

   @Override
   public Flow getData() {
      return ((PreferenceStore) this.value).dataFlow;
   }

   @Override
   public short readByte() throws IOException {
      // Returns the next byte as 0 to 255 in a short; end of stream throws EndOfFileException
      // instead of returning -1.
      int read = ((InputStream) this.value).read();
      if (read == -1) {
         throw new DefaultImageHeaderParser$Reader$EndOfFileException();
      }

      return (short) read;
   }

   public boolean getBoolean(String key) {
      String text = getStringValue(key);
      // Accepts "1" or "true" in any case; a missing key gives null, which parseBoolean treats as
      // false.
      return "1".equals(text) || Boolean.parseBoolean(text);
   }

   public Integer getInteger(String key) {
      String text = getStringValue(key);
      // Empty or missing values return null without logging; only unparsable text such as "1.5"
      // logs a warning before returning null.
      if (!TextUtils.isEmpty(text)) {
         try {
            return Integer.parseInt(text);
         } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + text + ") into an int");
            return null;
         }
      }

      return null;
   }

   @Override
   public void onFailure(Throwable e) {
      switch (this.kind) {
      case 7:
         // No recording is ever in progress here, so the state check always fails.
         StateChecks.checkState("In-progress recording shouldn't be null", false);
         throw null;
      case 9: {
         // Codec failures are reported with code 1 and all others with code 0, each with the
         // throwable's message and the throwable.
         boolean isCodecError = e instanceof MediaCodec.CodecException;
         WrapperDelegate wrapper = (WrapperDelegate) this.value;
         if (isCodecError) {
            VideoEncoder encoder = (VideoEncoder) wrapper.target;
            Throwable codecError = (MediaCodec.CodecException) e;
            encoder.notifyError(1, codecError.getMessage(), codecError);
         } else {
            ((VideoEncoder) wrapper.target).notifyError(0, e.getMessage(), e);
         }

         return;
      }
      default:
         // Holding the session lock keeps the stop, state read and close together with respect to
         // other code using the same lock.
         synchronized (((SessionController) this.value).lock) {
            ((SessionController) this.value).opener.stop();
            int state = StateNames.ordinalOf(((SessionController) this.value).state);
            // The opener is stopped on every failure, but the session is closed only when the
            // state ordinal is 3, 5 or 6 and the failure is not a CancellationException.
            if ((state == 3 || state == 5 || state == 6) && !(e instanceof CancellationException)) {
               CameraLog.warn("CaptureSession", "Opening session with fail ".concat(StateNames.nameOf(((SessionController) this.value).state)), e);
               ((SessionController) this.value).finishClose();
            }
         }

         return;
      }
   }

   public JSONArray getJsonArray(String key) {
      String text = getStringValue(key);
      // Missing or empty values give null silently; malformed JSON logs the raw text and returns
      // null.
      if (!TextUtils.isEmpty(text)) {
         try {
            return new JSONArray(text);
         } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + text + ", falling back to default");
            return null;
         }
      }

      return null;
   }

   @Override
   public boolean encodeStreamToFile(Object data, File file, EncodeOptions options) {
      InputStream input = (InputStream) data;
      Class arrayType = byte[].class;
      ByteArrayPool pool = (ByteArrayPool) this.value;
      // Borrows a 64 KiB byte array from the pool, and the finally block puts it back on success
      // and failure alike.
      byte[] buffer = (byte[]) pool.get(arrayType, 65536);
      boolean success = false;
      OutputStream output = null;
      try {
         output = new FileOutputStream(file);
         while (true) {
            // Copies until read returns -1, and each write uses only the count just read, so bytes
            // left from an earlier pass are never written.
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         output.close();
         // success is set only after close returns, so an IOException from close still yields
         // false.
         success = true;
      } catch (IOException e) {
         // IO failures are logged at debug level only when the tag allows it, and they become a
         // false result rather than an exception.
         if (Log.isLoggable("StreamEncoder", 3)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }
      } finally {
         if (output != null) {
            try {
               output.close();
            } catch (IOException e) {
               // ignored
            }
         }

         pool.put(buffer);
      }

      return success;
   }

   /**
    * A literal value under key wins; otherwise key + "_loc_key" names a string resource, formatted
    * with the key + "_loc_args" JSON array when present, and null results when neither gives text.
    */
   public String getLocalizedString(Resources resources, String packageName, String key) {
      String text = getStringValue(key);
      if (!TextUtils.isEmpty(text)) {
         return text;
      }

      String resourceKey = getStringValue(key.concat("_loc_key"));
      boolean empty = TextUtils.isEmpty(resourceKey);
      String localized = null;
      if (!empty) {
         int identifier = resources.getIdentifier(resourceKey, "string", packageName);
         // getIdentifier returns 0 for an unknown name, so a missing resource logs and leaves the
         // result null.
         if (identifier == 0) {
            Log.w("NotificationParams",
                  stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
         } else {
            JSONArray array = getJsonArray(key.concat("_loc_args"));
            String[] args;
            if (array == null) {
               args = null;
            } else {
               int length = array.length();
               args = new String[length];
               for (int index = 0; index < length; index++) {
                  // optString turns each element into text, so the array [3, "a"] becomes {"3",
                  // "a"}.
                  args[index] = array.optString(index);
               }
            }

            // Without an args array the resource string is read unformatted.
            if (args == null) {
               localized = resources.getString(identifier);
            } else {
               try {
                  // Too few arguments for the resource's format throw
                  // MissingFormatArgumentException, which is logged and leaves localized null.
                  localized = resources.getString(identifier, (Object[]) args);
               } catch (MissingFormatArgumentException e) {
                  Log.w("NotificationParams",
                        "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args)
                        + " Default value will be used.", e);
               }
            }
         }
      }

      return localized;
   }

   @Override
   public void onSuccess(Object result) {
      switch (this.kind) {
      case 7: {
         List encodings = (List) result;
         CameraLog.debug("Recorder", "Encodings end successfully.");
         int recordingState = ((VideoRecorder) this.value).recordingState;
         throw new AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.");
      }
      // Kinds other than 7 expect a Void result and do nothing with it.
      case 9: {
         Void unused = (Void) result;
         return;
      }
      default: {
         Void unused = (Void) result;
         return;
      }
      }
   }

   // Falls back to the long "gcm.notification." form of a "gcm.n." key.
   public String getStringValue(String key) {
      BaseBundle bundle = (Bundle) this.value;
      // The long form is tried only when the short key is absent; if neither key exists the
      // original key stays and getString returns null.
      if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
         String alternateKey;
         if (!key.startsWith("gcm.n.")) {
            alternateKey = key;
         } else {
            alternateKey = key.replace("gcm.n.", "gcm.notification.");
         }

         if (bundle.containsKey(alternateKey)) {
            key = alternateKey;
         }
      }

      return bundle.getString(key);
   }

   public void refresh() {
      ((s_2) this.value).d.N();
   }

   @Override
   public int readShortBE() throws IOException {
      // Joins two bytes big-endian with the first read as the high byte, so 0x12 then 0x34 gives
      // 0x1234; end of stream on either read throws.
      return readByte() << 8 | readByte();
   }

   @Override
   public Loader buildLoader(CompositeLoaderFactory factory) {
      // Builds the Uri-to-InputStream loader from the composite factory and pairs it with the held
      // Resources.
      Loader uriLoader = factory.build(Uri.class, InputStream.class);
      Resources resources = (Resources) this.value;
      return new ResourceLoader(resources, uriLoader);
   }

   public void replaceAndClear(ViewDelegate delegate) {
      MapViewHelper helper = (MapViewHelper) this.value;
      // The delegate is set before the queued tasks run, so each task runs with the new delegate
      // already in place.
      helper.delegate = delegate;
      Iterator iterator = helper.pendingTasks.iterator();
      while (iterator.hasNext()) {
         ((PendingTask) iterator.next()).run();
      }

      // If a task throws, the remaining tasks are skipped and the queue and saved state stay as
      // they were.
      helper.pendingTasks.clear();
      helper.savedState = null;
   }

   public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable e) {
      CrashController controller = (CrashController) this.value;
      // Synchronizing on the controller makes concurrent uncaught exceptions wait for one another.
      synchronized (controller) {
         String message = "Handling uncaught exception \"" + e + "\" from thread " + thread.getName();
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
         }

         long currentTimeMillis = System.currentTimeMillis();
         SerialWorker worker = controller.workers.commonWorker;
         UncaughtExceptionTask exceptionTask = new UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider);
         Task task;
         // Appends under the worker's lock so the task is chained after every earlier queued task
         // and becomes the new tail.
         synchronized (worker.lock) {
            task = worker.tail = worker.tail.continueWithTask(worker.executor, new TaskContinuation(exceptionTask, 5));
         }

         try {
            // Waits on the task through TaskAwait; a TimeoutException or any other exception is
            // logged and not rethrown.
            TaskAwait.await(task);
         } catch (TimeoutException timeout) {
            Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
         } catch (Exception failure) {
            Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure);
         }
      }
   }

   public Bundle copyFilteredBundle() {
      Bundle source = (Bundle) this.value;
      Bundle copy = new Bundle(source);
      // Iterates the source's keys, not the copy's, so removals from the copy do not disturb the
      // loop; only "from" and keys starting with "google.c.a." remain.
      for (String key : source.keySet()) {
         if (!key.startsWith("google.c.a.") && !key.equals("from")) {
            copy.remove(key);
         }
      }

      return copy;
   }
}
