package com.evbeno.login.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evbeno.login.R

object InitLoginFragmentDirections {
    fun actionLauncherBackgroundFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launcherBackgroundFragment_to_loginFragment)
}
