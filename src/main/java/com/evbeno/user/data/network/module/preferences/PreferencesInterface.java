/*
 * Declares three preference operations that deliver their outcome through an ApiCallback rather
 * than a return value. Only the get call has no scope argument.
 */
package com.evbeno.user.data.network.module.preferences;

import callbacks.ApiCallback;

public interface PreferencesInterface {
    void performTelemetryPreferences(String accessToken, String scope, Boolean isObligated,
                                     String obligatedUntil, Boolean isActive, ApiCallback callBack);

    void performPatchPreferences(String accessToken, String scope, Boolean hasObligations,
                                 String notificationsTimer, Boolean hasEnabledMarketing, ApiCallback callBack);

    void performGetPreferences(String accessToken, ApiCallback callBack);
}
