/*
 * When invoked, asks the documentation fragment to show a new ExplainDialogFragment; each call
 * creates a fresh dialog instance.
 */
package app.documentation.ui

import com.evbeno.documentation.ui.fragment.DocumentationFragment
import storage.picker.ExplainDialogFragment

/**
 * Delegado que muestra un diálogo en pantalla.
 */
class ShowPreviewLambda(private val fragment: DocumentationFragment) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        fragment.showDialog(ExplainDialogFragment())
    }
}
