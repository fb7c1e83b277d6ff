/*
 * Shows the splash screen. onCreate inflates the splash layout without a parent and checks that
 * the fragment container is present. Only then does it install the root as the content view. A
 * layout without that container fails at once with a NullPointerException naming the resource.
 * setupViews and showError do nothing.
 */
package com.evbeno.splash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import app.ui.BaseActivity;
import com.evbeno.splash.R;
import androidx.viewbinding.ViewBindings;

public final class SplashActivity extends BaseActivity {
    public SplashActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null root with attach set to false leaves the view detached, so the setContentView
        // call below is what puts it on screen.
        View view = this.getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // The layout must contain the fragment container
        if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.splashFragmentContainer) == null) {
            // The resource name goes into the message instead of the bare integer id, so the
            // failure can be read.
            String resourceName = view.getResources().getResourceName(R.id.splashFragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.setContentView((LinearLayout) view);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void showError(String error) {
    }
}
