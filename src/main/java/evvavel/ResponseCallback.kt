/*
 * Resumes a suspended coroutine from Retrofit's callback. A 2xx response resumes with the body or
 * the whole response, depending on mode. Other codes fail with HttpException. Transport errors
 * resume with the thrown exception.
 */
package evvavel

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Mode 0 resumes with a body that must not be null, mode 1 with a body that may be null,
 * any other mode with the whole response.
 */
internal class ResponseCallback(val continuation: CancellableContinuation<Any?>, val mode: Int) :
    Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {
            0 -> continuation.resumeWith(
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.success(body)
                    } else {
                        // In mode 0 a null body fails with a KotlinNullPointerException naming the
                        // service class and method, read from the request's Invocation tag. The !!
                        // throws if that tag is missing.
                        call.request().tag(Invocation::class.java)!!.run {
                            Result.failure(KotlinNullPointerException("Response from ${method().declaringClass.name}.${method().name} was null but response body type was declared as non-null"))
                        }
                    }
                } else {
                    Result.failure(HttpException(response))
                }
            )
            1 -> continuation.resumeWith(
                if (response.isSuccessful) {
                    Result.success(response.body())
                } else {
                    Result.failure(HttpException(response))
                }
            )
            else -> continuation.resumeWith(Result.success(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) = continuation.resumeWithException(t)
}
