package app.result2

/**
 * What an exchange with the device gives: SendSuccess once the file has gone out, SuccessResult with
 * the device's reply, FailResult with what went wrong, PendingResult while it must be tried again.
 */
abstract class Result {
    object SendSuccess : Result() {
        override fun toString(): String = "SEND_SUCCESS"
    }
}
