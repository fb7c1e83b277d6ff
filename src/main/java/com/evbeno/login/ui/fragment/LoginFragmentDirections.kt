package com.evbeno.login.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evbeno.login.R

object LoginFragmentDirections {
    fun actionLoginFragmentToEmailRecoveryPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_emailRecoveryPasswordFragment)
}
