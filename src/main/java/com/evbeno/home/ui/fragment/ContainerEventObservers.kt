package com.evbeno.home.ui.fragment

import com.evbeno.home.R

/** The blackbox's installation is not ready: the not-locatable dialog. */
class RetryStateObserver(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(notReady: Any?) = BooleanDialogLambda(container)(notReady == true)
}

/** Nothing more to show at start: on to the home screen. */
class CloseEventObserver(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(close: Any?) {
        container.containerNavController.navigate(R.id.actionHomeFragmentContainerToHomeFragment)
    }
}
