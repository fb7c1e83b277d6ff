/*
 * Event carrying a loaded VelmeTixItem as the success case of VelmeTixEvent.
 */
package share

data class Success(
    val data: VelmeTixItem
) : VelmeTixEvent()
