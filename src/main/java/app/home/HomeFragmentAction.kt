/*
 * Runs one of three home screen actions, chosen by index, when invoked as a no-argument function:
 * open an external policy page, open the documentation screen, or load the remote URL within the
 * view model's scope.
 */
package app.home

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.home2.loadRemoteUrlInBackground
import com.evbeno.home.ui.fragment.HomeFragment
import kotlinx.coroutines.launch

class HomeFragmentAction(private val fragment: HomeFragment, private val actionIndex: Int) : () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                fragment.fragmentContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://insurer.example/es-es/politica-devolucion/")))
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                fragment.startActivity(intent
                    .setClassName(fragment.fragmentContext?.packageName!!, "com.evbeno.documentation.ui.activity.DocumentationActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> {
                // Every index other than 0 and 1 lands here and starts loadRemoteUrlInBackground
                // on viewModelScope.
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { loadRemoteUrlInBackground(viewModel) }
            }
        }
    }
}
