package request

import app.auth.config.AuthConstants
import app.auth.request.ContinuationCallbackListener
import app.auth.request.RecoveryPasswordRequest
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.helpers.BaseDataSource
import auth.recovery.RecoveryPasswordRequestModel
import recovery.callback.ErrorCallback
import recovery.callback.RecoveryCallback
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class RecoveryPasswordRepository : BaseDataSource() {

    /** Sets the new password that the link's token allows; an error body means it was refused. */
    suspend fun recoverPassword(model: RecoveryPasswordRequestModel): Result {
        val error = Ref.ObjectRef<String>()
        error.element = ""
        val listener = RecoveryCallback(1, error)
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val url = String.format(AuthConstants.changeRecoveryPasswordUrl, model.deepLinkToken)
            app.addRequest(
                RecoveryPasswordRequest(model, url,
                    ContinuationCallbackListener(resumed, continuation, listener, 3),
                    ErrorCallback(resumed, continuation, listener)),
                "performChangeRecoveryPassword")
        }
        return if (error.element.isNotEmpty()) Error(error.element) else Success(null)
    }
}
