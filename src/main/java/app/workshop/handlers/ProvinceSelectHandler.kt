/*
 * Routes a picked list item to the fragment's view model. Mode 0 casts it to City and any other
 * mode casts it to Province, so an item of the wrong type throws ClassCastException.
 */
package app.workshop.handlers

import app.model.City
import app.model.NamedItem
import app.model.Province
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class ProvinceSelectHandler(
    private val fragment: WorkshopFragment,
    private val mode: Int
) : (NamedItem) -> Unit {

    override fun invoke(p1: NamedItem) {
        when (mode) {
            0 -> {
                val city = p1 as City
                fragment.getViewModel().selectCity(city)
            }
            else -> {
                val province = p1 as Province
                fragment.getViewModel().selectProvince(province)
            }
        }
    }
}
