package app.network

/** Kept by DocumentUploader beside its Retrofit service; the calls log their own failures. */
class RequestLogger
