/*
 * Binds each Document to an item_document row. The type code picks the string resource for the
 * label, and a click listener built with discriminator 0 passes the document back through
 * onDocumentClick. The row count follows documents.size. Each holder carries the adapter, and
 * ItemClickListener reaches the callback through the adapter it is given.
 */
package app.ui.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ItemDocumentBinding
import com.evbeno.insurancepolicy.usecase.model.Document
import com.evbeno.insurancepolicy.usecase.model.Documents

/**
 * Turns document type codes into localized row names. Tapping a row passes the name, url and
 * extension to onDocumentClick.
 */
class DocumentAdapter(private val documents: Documents, private val policyType: String, val onDocumentClick: (pdfName: String, url: String, extension: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the latest inflated row.
     */
    lateinit var binding : ItemDocumentBinding

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_document, parent, false)
        binding = ItemDocumentBinding.bind(view)
        return DocumentItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DocumentItemViewHolder
        val data = documents.get(position)
        // The cast throws ClassCastException if the element is not a Document.
        val data1 = data as Document
        val s = data1.type

        with(holder) {
            val context = itemView.context
            // Exact codes map to fixed labels. Anything else reaches else, where every match is a
            // case-sensitive substring check.
            val name = when (s) {
                "Poliza_Anterior" -> context.getString(R.string.document_previous_insurance)
                "Carnet_Propietario_Frontal" -> context.getString(R.string.document_card_owner)
                "Carnet_Tomador_Frontal" -> context.getString(R.string.document_card_taker)
                "Permiso_Circulacion" -> context.getString(R.string.document_vehicle_card)
                "ITV_Ficha_Tecnica" -> context.getString(R.string.document_vehicle_inspection)
                "Cuentakilometros" -> context.getString(R.string.document_vehicle_odometer)
                "Vehiculo_Lateral_Izquierdo" -> context.getString(R.string.document_vehicle_left)
                "Vehiculo_Lateral_Derecho" -> context.getString(R.string.document_vehicle_right)
                "Vehiculo_Frontal" -> context.getString(R.string.document_vehicle_front)
                "Vehiculo_Trasero" -> context.getString(R.string.document_vehicle_back)
                "Condiciones Particulares" -> context.getString(R.string.document_insurance_particular)
                "Condiciones Generales" -> context.getString(R.string.document_insurance_general)
                else -> {
                    // A code that contains policyType gets the owner label when it also contains
                    // Frontal, and the taker label otherwise.
                    if (s.contains(policyType)) {
                        if (s.contains("Frontal")) context.getString(R.string.document_insurance_owner)
                        else context.getString(R.string.document_insurance_taker)
                    } else {
                        // The person is the text after the first underscore, or the whole code
                        // when there is no underscore. For example, X_Y_Frontal yields Y_Frontal,
                        // which is passed to the front format string.
                        val person = s.substringAfter("_", s)
                        if (s.contains("Frontal")) context.getString(R.string.document_front_insurance, person)
                        else context.getString(R.string.document_back_insurance, person)
                    }
                }
            }
            this.documentNameText.text = name
        }

        // Discriminator 0 makes ItemClickListener treat the item as a Document. The listener is
        // replaced on every bind, so a recycled row reports its current document.
        holder.itemView.setOnClickListener(ItemClickListener(
            this ,data1, 0
        ))
    }
}
