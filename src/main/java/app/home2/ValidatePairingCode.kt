package app.home2

import app.document.model.Error
import app.document.model.Success

internal suspend fun validatePairingCode(viewModel: MainViewModel, pairingCode: String): Boolean {
    val validate = viewModel.workshopTokenRepository.source.validate(pairingCode)
    // A failed validation call is reported as an invalid code.
    return when (validate) {
        is Error -> false
        is Success -> validate.data as Boolean
    }
}
