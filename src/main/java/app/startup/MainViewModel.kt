package app.startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.config.ConfigEntry
import app.contact.Contact
import app.contacts2.ContactsRepository
import app.continuations.first.VersionCheckUseCase
import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Result
import app.document.model.Success
import app.geofence.GeofenceState
import com.evbeno.user.core.App
import gb.VersionState

/**
 * View model of the splash: the version gate, the session check and the user's data, then home
 * (loadState SUCCESS) or logout (FAIL).
 */
class MainViewModel : ViewModel() {
    val loadState = MutableLiveData<LoadState>()
    val versionState = MutableLiveData<VersionState>()
    val contacts = MutableLiveData<List<Contact>>()

    val liveData1: LiveData<LoadState> get() = loadState

    /** The gate dialog of the version: update required, update offered, go on, or (null) error. */
    val liveData2: LiveData<GeofenceState?> = versionState.map {
        when (it) {
            VersionState.MANDATORY -> GeofenceState.OUTSIDE_FAR
            VersionState.OPTIONAL -> GeofenceState.OUTSIDE_CLOSE
            VersionState.READY -> GeofenceState.INSIDE
            else -> null
        }
    }

    /** The contacts as the configuration entries (phone numbers) the app dials. */
    val liveData3: LiveData<List<ConfigEntry>> = contacts.map { list -> list.map { ConfigEntry(it.id, it.phone, it.email) } }

    val versionInfo = VersionCheckUseCase()
    val loginInfo = versionInfo
    val contactsInfo = ContactsRepository()

    suspend fun checkMinimumAppVersions() = VersionCheck(this).check()

    suspend fun fetchContacts() = ContactsLoad(this).load()

    suspend fun getRegisteredUserInfo() = LoginInfoLoader(this).load()

    /** Renews the session's tokens, then loads the user; without a session it fails. */
    suspend fun authorize() {
        when (versionInfo.validateThenSubmit()) {
            is Success -> getRegisteredUserInfo()
            is Error -> loadState.postValue(LoadState.FAIL)
        }
    }

    /** The push token is registered for the signed-in user: the stored session must name it. */
    fun sendFcmToken(): Result {
        val auth = App.getInstance().getAuth()
        return if (auth?.userId.isNullOrEmpty()) Error("no user in the session") else Success(auth)
    }
}
