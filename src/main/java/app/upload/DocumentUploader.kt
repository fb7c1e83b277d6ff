/*
 * Builds a multipart form from a policy id and file/action pairs, posts it through UploadService
 * with a bearer token, and reports success as a Boolean. The Retrofit service is created once per
 * instance from ServerConfig.baseUrl and the shared ApiClient client.
 */
package app.upload

import app.config3.ServerConfig
import app.helpers.BaseDataSource
import app.helpers.ImageUtils
import app.network.ApiClient
import app.network.RequestLogger
import app.network.UploadService
import app.util.FileUtils
import java.io.File
import android.util.Log
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DocumentUploader : BaseDataSource() {

    private val requestLogger = RequestLogger()

    private val api: UploadService = Retrofit.Builder()
        .baseUrl(ServerConfig.baseUrl)
        .client(ApiClient.client)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(UploadService::class.java)

    suspend fun uploadDocument(policyId: String, files: ArrayList<Pair<File, String>>): Boolean {
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("policyId", policyId)

        // Parts are appended in pair order, so each file's action comes before its optional
        // original extension and its file part.
        for ((file, action) in files) {
            multipart.addFormDataPart("filesaction", action)
            if (action == "Replace") {
                val originalExtension = FileUtils.originalExtension(file)
                multipart.addFormDataPart("originalextensions", originalExtension)
            }
            // Files without a known MIME type are not attached
            val mimeType = ImageUtils.getMimeType(file.path)
            if (mimeType != null) {
                multipart.addFormDataPart("files", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
            }
        }

        return try {
            // A null auth or token throws here and is caught below, so the call returns false
            // instead of crashing.
            val response = api.upload("Bearer ${auth?.accessToken!!}", multipart.build())
            // A non-2xx response logs the error body, or the word error when there is no body, and
            // returns false.
            if (!response.isSuccessful) {
                val message = response.errorBody()?.string() ?: "error"
                Log.e("uploadDocument", message)
                return false
            }
            true
        } catch (ex : Exception) {
            ex.printStackTrace()
            false
        }
    }
}
