/*
 * One click handler whose kind picks the action: 0 closes the selector dialog, 1 hands the current
 * selection to the dialog's button callback and closes it, and any other kind treats the handler
 * as an ItemViewHolder and reveals its content.
 */
package app.ui.text

import android.annotation.SuppressLint
import android.view.View
import app.model.NamedItem
import databinding.ItemViewHolder

@SuppressLint("NotifyDataSetChanged")
internal class SelectorClickListener(val handler: Any, val kind: Int) : View.OnClickListener{
    override fun onClick(v: View?) {

       when (kind){
           0 -> {
               (handler as SelectorDialogFragment).dismiss()
           }
           1 -> {
               val selectorInfo = (handler as SelectorDialogFragment).selectorInfo
               val selectedValue: NamedItem? = selectorInfo.currentSelected

               // With nothing selected the callback is skipped, but the dialog still closes.
               selectedValue?.let(selectorInfo.buttonOnClick)

               //dismiss the dialog
               handler.dismiss()
           }
           else -> {
               (handler as ItemViewHolder).run {
                   contentView.visibility = View.VISIBLE
                   binding.run {
                       clLoader.visibility = View.GONE
                   }
               }
           }
       }
    }

}
