package app.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evbeno.home.R

object HomeFragmentDirections {
    /** The notice screen of the home's requests and documentation. */
    fun actionMainToAppointment(
        imgResource: Int = R.drawable.ic_documentation_warning,
        titleValue: String,
        bodyValue: String,
        canRequestAnAppointment: Boolean = false,
        canSeeData: Boolean = true,
        isBboxLinked: Boolean = false,
        isSentDocumentation: Boolean = true
    ): NavDirections = ActionHomeToAppointmentDirections(imgResource, titleValue, bodyValue, canRequestAnAppointment,
        canSeeData, isBboxLinked, isSentDocumentation)
}

object AppointmentFragmentDirections {
    fun actionAppointmentToMain(): NavDirections = ActionOnlyNavDirections(R.id.actionAppointmentToMain)
}
