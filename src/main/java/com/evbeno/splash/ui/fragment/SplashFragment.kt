/*
 * Runs the splash screen's start-up calls against a MainViewModel shared with the host activity.
 * setupViews starts the contacts fetch, routes three LiveData streams to SplashStateHandler and
 * takes a LoginResponse from the activity intent. onResume repeats the minimum-version check on
 * every resume. checkLoginState then picks the next call: fetching registered user info when a
 * LoginResponse was taken, authorizing otherwise.
 */
package com.evbeno.splash.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.evbeno.network.model.response.LoginResponse
import com.evbeno.splash.databinding.FragmentSplashBinding
import app.startup.MainViewModel
import app.splash.FunctionObserver
import app.splash.SplashStateHandler
import app.ui.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SplashFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment and the activity share one ViewModel instance and
     * its LiveData.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set only from the "fromLogin" intent extra; while it stays null, checkForRegistration takes
     * the authorize branch.
     */
    private var loginResponse: LoginResponse? = null



    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {
        val view = FragmentSplashBinding.inflate(inflater, container, false)

        return view.root

    }

    override fun onStart()  {
        super.onStart()
    }

    override fun onResume()  {
        super.onResume()
        // Runs on every resume, so coming back to this screen repeats the version check.
        checkVersions()
    }

    override fun setupViews() {
        getContactsList()
        with(viewModel) {
            // Each stream gets its own handler, told apart only by the index 0, 1 or 2.
            liveData1.observe(this@SplashFragment, FunctionObserver(SplashStateHandler(this@SplashFragment, 0)))
            liveData2.observe(this@SplashFragment, FunctionObserver(SplashStateHandler(this@SplashFragment, 1)))
            liveData3.observe(this@SplashFragment, FunctionObserver(SplashStateHandler(this@SplashFragment, 2)))
        }

        // The extra is read as an untyped Bundle value and then cast; removing it afterwards stops
        // a later setupViews on the same intent from finding it again.
        var data = activity?.intent?.getBundleExtra("fromLogin")?.get("fromLogin")
        if (data != null) {
            loginResponse = activity?.intent?.getBundleExtra("fromLogin")?.get("fromLogin") as LoginResponse
            activity?.intent?.removeExtra("fromLogin")
        }
    }

    /**
     * Launched jobs run in viewModelScope, so they can outlive this fragment's view.
     */
    fun checkForRegistration() {
        if (loginResponse != null) {
            Log.e("getLoginInfo", "getLoginInfo")
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.getRegisteredUserInfo()
            }
        } else {
            Log.e("authorize", "authorize")
            // No dispatcher is given here, unlike the other launches, so authorize runs on
            // viewModelScope's default Main dispatcher.
            viewModel.viewModelScope.launch {
                viewModel.authorize()
            }
        }
    }

    private fun checkVersions() {
        Log.e("checkVersions", "checkVersions")
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.checkMinimumAppVersions()
        }
    }

    private fun getContactsList() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchContacts()
        }
    }

    companion object {
        /** The version is fine: the session is checked next. */
        @JvmStatic
        fun checkLoginState(fragment: SplashFragment) = fragment.checkForRegistration()
    }
}
