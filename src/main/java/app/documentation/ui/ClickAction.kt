/*
 * Handles a click by the action code fixed at construction: 0 opens a fixed web page through an
 * ACTION_VIEW intent, and any other code starts the fragment's fileLauncher.
 */
package app.documentation.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evbeno.documentation.ui.fragment.DocumentationFragment

/**
 * Manejador de Clics.
 */
class ClickAction(private val fragment: DocumentationFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view : View) {
        when (action) {
            0 -> {
                // Nothing starts if baseActivity is null.
                fragment.baseActivity?.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://insurance.example/es-es/politica-devolucion/")
                    ))
            }
            else -> {
                fragment.fileLauncher.launch(android.Manifest.permission.CALL_PHONE)
            }
        }
    }
}
