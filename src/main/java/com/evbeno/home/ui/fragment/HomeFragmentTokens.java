package com.evbeno.home.ui.fragment;

/**
 * Holds the one shared PrivateToken; the private constructor blocks instances.
 */
public final class HomeFragmentTokens {
    public static final PrivateToken instance = new PrivateToken(0);

    private HomeFragmentTokens() {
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
