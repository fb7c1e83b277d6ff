package request

import recovery.RecoveryPasswordEvent
import app.document.model.Error
import app.document.model.Success
import auth.recovery.RecoveryPasswordRequestModel
import kotlinx.coroutines.launch

fun RecoveryPasswordState.submitRequest(
    email: String,
    phoneNumber: String,
    name: String
) = launch(handler) {
    // The model takes name first, then phone and email, unlike this function's parameter order.
    val request = RecoveryPasswordRequestModel(name, phoneNumber, email)
    // Only Success and Error results emit an event; any other result emits nothing.
    when (repository.recoverPassword(request)) {
        is Success -> events.emit(RecoveryPasswordEvent.Success)
        is Error -> events.emit(RecoveryPasswordEvent.Error)
    }
}
