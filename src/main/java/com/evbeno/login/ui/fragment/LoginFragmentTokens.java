package com.evbeno.login.ui.fragment;

/**
 * Holds the one shared PrivateToken; the private constructor blocks instances.
 */
public final class LoginFragmentTokens {
    public static final PrivateToken instance = new PrivateToken(0);

    private LoginFragmentTokens() {
    }

    public static final class PrivateToken {
        // Used to create the shared instance; the argument is ignored.
        public PrivateToken(int i) {
            this();
        }

        private PrivateToken() {
        }
    }
}
