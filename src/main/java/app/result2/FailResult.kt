package app.result2

/** Failure case that carries the exception which caused it. */
data class FailResult(val exception: Exception) : Result()
