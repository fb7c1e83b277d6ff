/*
 * Serves as an activity-result callback that discards every result it gets, for launches whose
 * outcome needs no handling.
 */
package app.policy.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

public class ActivityResultNoOpHandler : ActivityResultCallback<ActivityResult> {

    override public fun onActivityResult(result: ActivityResult) {
        // ignore
    }

}
