package app.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppointmentFragmentArgs(
    val imgResource: Int,
    val titleValue: String,
    val bodyValue: String,
    val canRequestAnAppointment: Boolean,
    val canSeeData: Boolean,
    val isBboxLinked: Boolean,
    val isSentDocumentation: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentFragmentArgs {
            // Set before any read so values in the bundle load with this class's loader.
            bundle.classLoader = AppointmentFragmentArgs::class.java.classLoader
            // imgResource, titleValue and bodyValue are required. A missing key throws
            // IllegalArgumentException.
            if (!bundle.containsKey("imgResource")) {
                throw IllegalArgumentException("Required argument \"imgResource\" is missing and does not have an android:defaultValue")
            }
            val imgResource = bundle.getInt("imgResource")
            if (!bundle.containsKey("titleValue")) {
                throw IllegalArgumentException("Required argument \"titleValue\" is missing and does not have an android:defaultValue")
            }
            // The string must also be non-null; a present key holding null still throws.
            val titleValue = bundle.getString("titleValue")
                ?: throw IllegalArgumentException("Argument \"titleValue\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("bodyValue")) {
                throw IllegalArgumentException("Required argument \"bodyValue\" is missing and does not have an android:defaultValue")
            }
            val bodyValue = bundle.getString("bodyValue")
                ?: throw IllegalArgumentException("Argument \"bodyValue\" is marked as non-null but was passed a null value.")
            // Optional flags take defaults when their key is absent: canRequestAnAppointment and
            // isBboxLinked default to false, canSeeData and isSentDocumentation to true.
            val canRequestAnAppointment = when {
                bundle.containsKey("canRequestAnAppointment") -> bundle.getBoolean("canRequestAnAppointment")
                else -> false
            }
            val canSeeData = when {
                bundle.containsKey("canSeeData") -> bundle.getBoolean("canSeeData")
                else -> true
            }
            val isBboxLinked = when {
                bundle.containsKey("isBboxLinked") -> bundle.getBoolean("isBboxLinked")
                else -> false
            }
            val isSentDocumentation =
                if (bundle.containsKey("isSentDocumentation")) bundle.getBoolean("isSentDocumentation") else true
            return AppointmentFragmentArgs(
                imgResource,
                titleValue,
                bodyValue,
                canRequestAnAppointment,
                canSeeData,
                isBboxLinked,
                isSentDocumentation
            )
        }
    }
}
