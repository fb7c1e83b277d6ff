/*
 * Handles both activity results of the file picker dialog, and the mode chooses which one. Mode 0
 * receives the storage permission results and, unless they block it, opens the system document
 * picker. Any other mode receives that picker's result and hands the chosen URI to the owner. The
 * owner must be a FilePickerFragment, and this class drives its launcher, its listener and its
 * button helper.
 */
package storage.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class FilePickerCallback(
    val owner: Any,
    val mode: Int,
) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        when (mode) {
            0 -> {
                val filePickerFragment = this.owner as FilePickerFragment
                val permissions = o as Map<String?, Boolean?>
                // A denial blocks only below API level 29; from 29 on, the picker opens even when
                // permissions were denied.
                if (permissions.containsValue(false) && Build.VERSION.SDK_INT < 29) {
                    // Walks the results up to the first denied permission; nothing is launched.
                    val iterator = permissions.entries.iterator()
                    while (iterator.hasNext() && iterator.next().value!!) {
                    }
                    filePickerFragment.dismissAllowingStateLoss()
                } else {
                    // Value 2 keeps the first button shown and hides the second while the picker
                    // is open.
                    FilePickerFragment.updateButtonVisibility(filePickerFragment, 2)
                    // Opens the document picker for openable content of any MIME type, starting at
                    // the primary external storage root.
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                    intent.addCategory("android.intent.category.OPENABLE")
                    intent.type = "*/*"
                    intent.putExtra(
                        "android.provider.extra.INITIAL_URI",
                        Uri.parse("content://com.android.externalstorage.documents/document/primary:"),
                    )
                    filePickerFragment.filePickerLauncher.launch(intent)
                }
            }

            else -> {
                val filePickerFragment = this.owner as FilePickerFragment
                val activityResult = o as ActivityResult
                // A cancel or a missing URI both close the dialog.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data.let { result ->
                        result?.data?.also { uri ->
                            filePickerFragment.uploadFileListener(uri)
                            // Value 1 hides the first button and shows the second once the
                            // listener has taken the URI.
                            FilePickerFragment.updateButtonVisibility(filePickerFragment, 1)
                        } ?: filePickerFragment.dismissAllowingStateLoss()
                    }
                } else {
                    filePickerFragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
