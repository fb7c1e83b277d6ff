package capture

import android.net.Uri

/** What the screen hosting a PhotoView hears from it: the taken picture to preview, and its camera's settings. */
interface PhotoCaptureCallback {
    fun onFlashChanged(state: Boolean)

    fun onPreview(uri: Uri)

    fun onCancel()

    fun onAutoVoiceChanged(state: Boolean)
}
