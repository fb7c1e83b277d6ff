/*
 * Routes the app at start-up. onCreate shows the main layout and reads the stored Auth. It opens
 * the login screen when an Auth exists but holds no tokens, opens the splash screen otherwise, and
 * then finishes itself. Both targets are named by class string inside this package, so they
 * resolve only at run time.
 */
package com.evbeno.user;

import android.content.Intent;
import android.os.Bundle;

import com.evbeno.user.base.Auth;

import app.ui.BaseActivity;
import session.SessionStore;

public final class MainActivity extends BaseActivity {
    public MainActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        Auth auth = SessionStore.getAuth();
        // A null Auth falls through to the else branch, so with no stored session the splash
        // screen opens, not login.
        if (auth != null && auth.hasNoTokens()) {
            this.startActivity((new Intent(Intent.ACTION_VIEW)).setClassName(this.getPackageName(), "com.evbeno.login.ui.activity.LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            this.startActivity((new Intent(Intent.ACTION_VIEW)).setClassName(this.getPackageName(), "com.evbeno.splash.ui.activity.SplashActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Closing this activity right after starting the next one leaves it as a pure router.
        this.finish();
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void showError(String error) {
    }
}
