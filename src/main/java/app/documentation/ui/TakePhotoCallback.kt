/*
 * Dispatches activity results on kind and casts the untyped result to what the matching launcher
 * returns: a permission map, a picked Uri, a single permission flag or an ActivityResult. A picked
 * image ends with photoUri set and navigateToPreview called. A granted camera permission starts
 * the camera, and denials are requested again through PermissionUtils.
 */
package app.documentation.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.helpers.PermissionUtils
import com.evbeno.documentation.ui.fragment.TakePhotoFragment

/** Handles the results of the launchers of [TakePhotoFragment]; [kind] selects which one. */
class TakePhotoCallback(private val kind: Int, private val fragment: TakePhotoFragment): ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val grantResults = result as Map<String, Boolean>
                // Denials are requested again only below Android 10; from Android 10 on, or when
                // every permission is granted, the flow goes on to the picker.
                if (grantResults.containsValue(false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Only the first denied permission is requested again.
                    val denied = grantResults.entries.firstOrNull { !it.value } ?: return
                    PermissionUtils.requestPermissions(
                        fragment.hostActivity!!,
                        arrayOf(denied.key)
                    )
                    return
                }
                // ACTION_PICK on the external images collection opens a gallery chooser through
                // settingsLauncher.
                val startPicker = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                fragment.settingsLauncher.launch(
                    startPicker
                )
            }
            1 -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                val uri = result as Uri?
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: $uri")
                    val context = fragment.context
                    // Without a context the fragment is detached and the selection is dropped;
                    // otherwise read access to the uri is granted to the app's own package before
                    // the uri is stored and previewed.
                    if (context != null) {
                        context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        fragment.photoUri = uri
                        fragment.navigateToPreview()
                    }
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }
            2 -> {
                val permissionGranted = result as Boolean
                if (!permissionGranted) {
                    PermissionUtils.requestPermissions(
                        fragment.hostActivity!!,
                        arrayOf(Manifest.permission.CAMERA)
                    )
                } else {
                    fragment.startCamera()
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // Only RESULT_OK with a data uri leads to the preview; a cancellation or an empty
                // intent does nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Handle the selected photo
                    val selectedPhotoUri: Uri? = activityResult.data?.data
                    if (selectedPhotoUri != null) {
                        fragment.photoUri = selectedPhotoUri

                        fragment.navigateToPreview()
                    }
                }
            }
        }
    }
}
