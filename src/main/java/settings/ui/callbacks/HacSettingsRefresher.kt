/*
 * Redraws the whole HAC settings recycler view on each call, ignoring the Boolean; a null adapter
 * is skipped.
 */
package settings.ui.callbacks

import com.evbeno.settings.ui.fragment.HacSettingsFragment

class HacSettingsRefresher(
    private val fragment: HacSettingsFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        fragment.binding!!.recyclerView.adapter?.notifyDataSetChanged()
    }
}
