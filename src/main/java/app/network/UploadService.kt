package app.network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The upload of a policy's documents: one multipart form (policyId, filesaction, originalextensions, files). */
interface UploadService {
    @POST("policies/documentation/upload")
    suspend fun upload(@Header("Authorization") authorization: String, @Body body: MultipartBody): Response<ResponseBody>
}
