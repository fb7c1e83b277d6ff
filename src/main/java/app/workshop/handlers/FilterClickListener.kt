/*
 * Opens a selector dialog that lists the given items with the current model preselected. Type 0
 * builds the city selector and any other type builds the province selector. Each dialog carries a
 * ProvinceSelectHandler created with the matching index, 0 or 1.
 */
package app.workshop.handlers

import android.view.View
import app.model.City
import app.model.NamedItem
import app.model.Province
import app.model.WorkshopSelectorInfo
import app.ui.text.SelectorDialogFragment
import com.evbeno.workshop.R
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class FilterClickListener(
    private val fragment: WorkshopFragment,
    private val items: ArrayList<NamedItem>,
    private val model: NamedItem?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val title = fragment.getCleanString(R.string.workshop_city_title)
                // The model is cast to City?, so a non-null model of any other type throws
                // ClassCastException.
                val selectorInfo = WorkshopSelectorInfo(title, items, model as City?, ProvinceSelectHandler(fragment, 0))
                val dialog = SelectorDialogFragment.newInstance(selectorInfo)
                // Requires hostActivity to be non-null, because the !! throws otherwise. The
                // province branch goes through fragment.showDialog instead.
                dialog.show(fragment.hostActivity?.supportFragmentManager!!, "provinceSelector")
            }
            else -> {
                val title = fragment.getCleanString(R.string.workshop_province_title)
                val selectorInfo = WorkshopSelectorInfo(title, items, model as Province?, ProvinceSelectHandler(fragment, 1))
                val dialog = SelectorDialogFragment.newInstance(selectorInfo)
                fragment.showDialog(dialog)
            }
        }
    }
}
