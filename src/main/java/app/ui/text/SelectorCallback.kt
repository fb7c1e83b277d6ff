/*
 * Routes values sent back to a SelectorDialogFragment: kind 0 treats the value as search text and
 * resubmits a filtered list, while any other kind stores the picked NamedItem as the current
 * selection and enables Add.
 */
package app.ui.text

import android.annotation.SuppressLint
import app.model.NamedItem

@SuppressLint("NotifyDataSetChanged")
internal class SelectorCallback(val handler: Any, val kind: Int) : Function1<Any, Unit> {

    override fun invoke(value: Any) {

when(kind){
    0 -> {
val query = (value as String)
        if(query.isEmpty()){
                (handler as SelectorDialogFragment).selectorAdapter.submitList(
                    handler.selectorInfo.dataToFilter
                )
        }else{
            (handler as SelectorDialogFragment).selectorAdapter.submitList(
                handler.selectorInfo.dataToFilter.filter {
                    // Matches the whole name ignoring case, so "ab" does not match "abc".
                    it.name.equals(query, true)
                }
            )
        }
    }
    else -> {
        val selectedValue = value as NamedItem
        (handler as SelectorDialogFragment).selectorInfo.currentSelected = selectedValue
        handler.binding!!.run {
            btnAdd.isEnabled = true
        }
    }
}

    }


}
