package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.consent.BaseDialogFragment
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.helpers.TextUtils2
import com.evbeno.user.R
import com.evbeno.user.core.App

abstract class BaseFragment : Fragment() {
    val app: App = App.get()
    private var activity: BaseActivity? = null
    val hostActivity: BaseActivity? get() = activity
    val baseActivity: BaseActivity? get() = activity
    val fragmentContext: Context? get() = context
    private var title: String? = null

    /**
     * Final; the host is kept only if it is a BaseActivity, otherwise showDialog and title updates
     * do nothing.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            activity = context
            // Apply the activity's status bar color to this fragment
            view?.setBackgroundColor(context.window.statusBarColor)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            // Create the dialog info and button configurations
            val info = InfoDialog(
                R.drawable.ic_baseline_warning,
                getString(R.string.no_internet_connection),
                getString(R.string.no_internet_connection_desc)
            )
            val oneButton = OneButton(
                getCleanString(R.string.open_network_settings),
                OpenNetworkSettingsAction()
            )
            // Create the dialog fragment
            val dialog = SingleButtonDialogFragment().apply {
                this.info = info
                button = oneButton
            }

            // Check for network connectivity
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            // Online means an active network with Wi-Fi, cellular or Ethernet transport; missing
            // network or capabilities counts as offline.
            val isConnected = network != null && networkCapabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } == true

            if (!isConnected) {
                // The offline dialog is never shown on the QR or home screens.
                val canShowDialog = when (findNavController().currentDestination?.label) {
                    "qrFragment" -> false
                    "homeFragment" -> false
                    else -> !dialog.isAdded
                }
                if (canShowDialog) {
                    showDialog(dialog)
                }
            }
        }

        updateActivityTitle()
    }

    /**
     * Final; subclasses build their views in setupViews, which runs before the back callback is
     * registered.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // Handle the back press
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        activity?.onBackPressed()
                    }
                })
        }
    }

    fun getCleanString(id: Int): String = TextUtils2.stripHtml(requireContext().getString(id))

    fun Any.simpleName(): String = javaClass.simpleName

    fun showDialog(dialogToShow: BaseDialogFragment) {
        activity?.showDialog(dialogToShow)
    }

    /** Shows an error message of the screen's data. */
    fun showError(message: String) {
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /** Shows or hides the screen's loading state. */
    fun showLoading(loading: Boolean) {
        view?.alpha = if (loading) 0.5f else 1f
    }

    fun setTitle(title: String?) {
        this.title = title
        updateActivityTitle()
    }

    /**
     * Failures from setToolbarTitle are printed and swallowed so they never break onResume or
     * setTitle.
     */
    private fun updateActivityTitle() {
        try {
            // A null title is shown as an empty string.
            activity?.setToolbarTitle(title ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the views
     */
    abstract fun setupViews()
}
