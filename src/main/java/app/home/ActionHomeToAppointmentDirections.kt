/*
 * Describes one navigation action from the home screen to the appointment screen. actionId names
 * the action, and arguments copies all seven constructor values into a Bundle, each under a key
 * spelled like its property. equals, hashCode and toString all cover the same seven values, so two
 * instances built from equal values are interchangeable as keys or in comparisons.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evbeno.home.R

class ActionHomeToAppointmentDirections(
    val imgResource: Int,
    val titleValue: String,
    val bodyValue: String,
    val canRequestAnAppointment: Boolean,
    val canSeeData: Boolean,
    val isBboxLinked: Boolean,
    val isSentDocumentation: Boolean
) : NavDirections {

    override val actionId: Int
        get() = R.id.actionHomeFragmentToAppointmentFragment

    /**
     * A new Bundle is built on every read, so a caller that changes the returned Bundle does not
     * affect later reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("imgResource", this.imgResource)
        result.putString("titleValue", this.titleValue)
        result.putString("bodyValue", this.bodyValue)
        result.putBoolean("canRequestAnAppointment", this.canRequestAnAppointment)
        result.putBoolean("canSeeData", this.canSeeData)
        result.putBoolean("isBboxLinked", this.isBboxLinked)
        result.putBoolean("isSentDocumentation", this.isSentDocumentation)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes are compared exactly, so an object of any other class is never
        // equal, even with matching values.
        if (other == null || this::class.java != other::class.java) return false

        other as ActionHomeToAppointmentDirections

        if (imgResource != other.imgResource) return false
        if (titleValue != other.titleValue) return false
        if (bodyValue != other.bodyValue) return false
        if (canRequestAnAppointment != other.canRequestAnAppointment) return false
        if (canSeeData != other.canSeeData) return false
        if (isBboxLinked != other.isBboxLinked) return false
        if (isSentDocumentation != other.isSentDocumentation) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. For example,
     * with imgResource 2 the second step gives 62 plus titleValue's hash. The Boolean fields add
     * 1231 when true and 1237 when false.
     */
    override fun hashCode(): Int {
        var result = imgResource
        result = 31 * result + titleValue.hashCode()
        result = 31 * result + bodyValue.hashCode()
        result = 31 * result + canRequestAnAppointment.hashCode()
        result = 31 * result + canSeeData.hashCode()
        result = 31 * result + isBboxLinked.hashCode()
        result = 31 * result + isSentDocumentation.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionHomeFragmentToAppointmentFragment(imgResource=$imgResource, titleValue=$titleValue, bodyValue=$bodyValue, canRequestAnAppointment=$canRequestAnAppointment, canSeeData=$canSeeData, isBboxLinked=$isBboxLinked, isSentDocumentation=$isSentDocumentation)"
    }
}
