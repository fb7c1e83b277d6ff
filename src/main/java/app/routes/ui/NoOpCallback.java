package app.routes.ui;

import app.consent.ClickCallback;

public final class NoOpCallback implements ClickCallback {

    /**
     * Does nothing on purpose, for callers that need a ClickCallback but ignore clicks.
     */
    @Override // app.consent.ClickCallback
    public void onClick() {
    }
}
