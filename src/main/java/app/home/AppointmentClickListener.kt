package app.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.evbeno.home.R
import com.evbeno.home.ui.fragment.AppointmentFragment

internal class AppointmentClickListener(private val mode:Int, private val fragment:AppointmentFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Opens an activity in this app's package by class name, passing the view model's
                // link state as "isLinked".
                val intent = Intent(Intent.ACTION_VIEW)
                val context = fragment.viewRoot.context
                fragment.startActivity(
                    intent.setClassName(
                        context.packageName,
                        "com.evbeno.selflink.ui.SelfLinkActivity"
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("isLinked", fragment.viewModel.isBboxLinked)
                )
            }

            1 -> {
                val navController = NavHostFragment.findNavController(fragment)
                navController.navigate(ActionOnlyNavDirections(R.id.scanner_fragment))
                // The back press is dispatched only after navigation to the scanner has been
                // issued.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            2 -> {
                // Nothing is launched when the fragment has no activity.
                fragment.activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://carservice.example/es-es/politica-devolucion/")
                    )
                )
            }

            3 -> {
                // Asks for CALL_PHONE. The registered launcher callback handles the answer.
                fragment.activityLauncher.launch(Manifest.permission.CALL_PHONE)
            }

            else -> {
                val intent = Intent(Intent.ACTION_VIEW)
                fragment.startActivity(
                    intent.setClassName(
                        fragment.activity?.packageName!!,
                        "com.evbeno.documentation.ui.activity.DocumentationActivity"
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
