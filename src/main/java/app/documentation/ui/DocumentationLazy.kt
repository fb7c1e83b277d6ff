/*
 * Produces one value per kind code for the documentation fragment's lazy properties. Kind 0
 * inflates the documentation layout and builds its binding by looking up each required child view.
 * It fails fast with a NullPointerException naming the first missing ID. Kinds 1, 2 and any other
 * value each pick one insured from the app's documentation. They return null when the
 * documentation, its list or a match is absent.
 */
package app.documentation.ui

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.documentation.R
import com.evbeno.documentation.ui.fragment.DocumentationFragment
import databinding.DocumentationBinding

/**
 * Clase Lazy de la Documentacion.
 */
class DocumentationLazy(private val fragment: DocumentationFragment, private val kind: Int) : Function0<Any?> {

    /**
     * The return type is Any?, so callers must cast the result to the binding or insured type
     * their kind produces.
     */
    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                // Inflated with no parent and left unattached; whoever uses the binding places its
                // root.
                val root = fragment.layoutInflater.inflate(R.layout.fragment_documentation, null, false)
                // Never returns; the message ends with the full resource name, such as
                // package:id/llHeader, so a layout mismatch names the missing view.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
                // Lookups run in declaration order, so when several views are missing only the
                // first one checked is reported.
                val buttonPoliticaDevolucion = ViewBindings.findChildViewById<MaterialButton>(root, R.id.buttonPoliticaDevolucion)
                    ?: missingView(R.id.buttonPoliticaDevolucion)
                val llHeader = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llHeader)
                    ?: missingView(R.id.llHeader)
                val llActiveRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llActiveRoot)
                    ?: missingView(R.id.llActiveRoot)
                val llPendingRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llPendingRoot)
                    ?: missingView(R.id.llPendingRoot)
                val llRevisionRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llRevisionRoot)
                    ?: missingView(R.id.llRevisionRoot)
                val llRejectRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llRejectRoot)
                    ?: missingView(R.id.llRejectRoot)
                val llApprovedRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llApprovedRoot)
                    ?: missingView(R.id.llApprovedRoot)
                // Required in the layout, although the binding does not keep it
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.llClosureRoot)
                    ?: missingView(R.id.llClosureRoot)
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                    ?: missingView(R.id.progressBar)
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                    ?: missingView(R.id.recyclerView)
                val tvA1Counter = ViewBindings.findChildViewById<TextView>(root, R.id.tvA1Counter)
                    ?: missingView(R.id.tvA1Counter)
                val tvA2Counter = ViewBindings.findChildViewById<TextView>(root, R.id.tvA2Counter)
                    ?: missingView(R.id.tvA2Counter)
                val tvA3Counter = ViewBindings.findChildViewById<TextView>(root, R.id.tvA3Counter)
                    ?: missingView(R.id.tvA3Counter)
                val tvA4Counter = ViewBindings.findChildViewById<TextView>(root, R.id.tvA4Counter)
                    ?: missingView(R.id.tvA4Counter)
                // The root is cast to ConstraintLayout, so a layout whose top element is another
                // type fails here with a ClassCastException; the arguments follow the binding
                // constructor's order.
                DocumentationBinding(
                    root as ConstraintLayout,
                    buttonPoliticaDevolucion,
                    llHeader,
                    llActiveRoot,
                    llPendingRoot,
                    llRevisionRoot,
                    llRejectRoot,
                    llApprovedRoot,
                    progressBar,
                    recyclerView,
                    tvA1Counter,
                    tvA2Counter, tvA3Counter, tvA4Counter
                )
            }
            // Each lookup returns the first insured in list order that matches, for example the
            // first with roleId 1 even if several share it.
            1 -> {
                fragment.app.documentation?.insureds?.find { it.roleId == 1 }
            }
            2 -> {
                // Selects by the isMainDriver flag rather than by role.
                fragment.app.documentation?.insureds?.find { it.isMainDriver }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, so an unexpected code looks up
                // roleId 2.
                fragment.app.documentation?.insureds?.find { it.roleId == 2 }
            }
        }
    }
}
