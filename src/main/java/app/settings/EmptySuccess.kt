package app.settings

/**
 * data is Nothing?, so it can only hold null; success without payload.
 */
data class Success(val data: Nothing? = null) : ViewResult<Nothing>()
