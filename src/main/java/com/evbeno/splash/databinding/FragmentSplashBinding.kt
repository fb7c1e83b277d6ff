package com.evbeno.splash.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evbeno.splash.R

/** The splash screen's view. */
class FragmentSplashBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, parent, attach))
    }
}
