package bc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.workshop.R

/** The views of the province/city selector dialog (dialog_selector). */
class SelectorDialogBinding(
    @JvmField val root: View,
    @JvmField val clClose: View,
    @JvmField val tvTitle: TextView,
    @JvmField val etVehicle: SearchInput,
    @JvmField val rvVehicles: RecyclerView,
    @JvmField val clLoader: View,
    @JvmField val btnAdd: Button
) {
    /** The dialog's search field; each change of its text goes to the callback. */
    class SearchInput(@JvmField val input: EditText) {
        fun setWorkshopValidationCallback(callback: (Any) -> Unit) {
            input.doOnTextChanged { text, _, _, _ -> callback(text.toString()) }
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SelectorDialogBinding {
            val root = inflater.inflate(R.layout.dialog_selector, parent, attach)
            return SelectorDialogBinding(
                root, root.findViewById(R.id.clClose), root.findViewById(R.id.tvTitle),
                SearchInput(root.findViewById(R.id.etVehicle)), root.findViewById(R.id.rvVehicles),
                root.findViewById(R.id.clLoader), root.findViewById(R.id.btnAdd)
            )
        }
    }
}
