package activityresult

/** Gets the result of an activity or permission request. */
fun interface ActivityResultCallback {
    fun onResult(result: Any?)
}
