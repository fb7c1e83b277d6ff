package app.home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Every mode ignores the result, so the mode only picks an empty branch.
 */
internal class ActivityResultHandler(private val mode: Int) : ActivityResultCallback<ActivityResult> {
    // The results are not used
    override fun onActivityResult(result: ActivityResult) =
        when (mode) {
            0 -> {
            }

            1 -> {
            }

            else -> {
            }
        }
}
