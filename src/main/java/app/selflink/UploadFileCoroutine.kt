/*
 * Builds the upload request as JSON and posts it to vehicleLive as an AuthRequestEvent. The
 * request holds the file name, total size, plate, the fileId sent as userId, and the replace flag.
 */
package app.selflink

import app.event.AuthRequestEvent
import org.json.JSONObject

fun uploadFileCoroutine(
    viewModel: SelfLinkViewModel,
    fileName: String,
    fileSize: Long,
    plate: String,
    fileId: String,
    replace: Boolean,
) {
    val jsonObject =
        JSONObject()
            .put("key", "acmeCar")
            .put("fileName", fileName)
            .put("totalSize", fileSize)
            .put("plate", plate)
            .put("userId", fileId)
            .put("replace", replace)
    viewModel.vehicleLive.postValue(AuthRequestEvent(jsonObject))
}
