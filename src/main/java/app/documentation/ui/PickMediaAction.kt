/*
 * Starts image selection for the fragment, choosing the launcher by API level, and returns Unit so
 * it fits a Function0<Any?> slot.
 */
package app.documentation.ui

import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.helpers.StoreLinks
import com.evbeno.documentation.ui.fragment.TakePhotoFragment

class PickMediaAction(private val fragment: TakePhotoFragment) : Function0<Any?> {

    override fun invoke(): Any? {

        // Launches the photo picker in single-select mode.
        if (Build.VERSION.SDK_INT >= 34) {
            fragment.captureLauncher.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
            )
        } else {
            // Below API 34, a permission request using the media permission list is launched
            // instead of the picker.
            fragment.pickImageLauncher.launch(StoreLinks.PermissionLists.mediaPermissions)
        }

        return Unit
    }
}
