package app.result2

/** Success case that carries the device's reply line (null when the stream ended first). */
data class SuccessResult(val response: String?) : Result()
