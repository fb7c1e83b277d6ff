/*
 * Accepts an activity result and discards it, for launches whose outcome needs no handling.
 */
package app.notification.listener

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class EmptyActivityResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The result is ignored
    }
}
