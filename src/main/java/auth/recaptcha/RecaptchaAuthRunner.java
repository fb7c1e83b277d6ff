/*
 * Runs an abstract action, first asking for a reCAPTCHA token when the cached site config passes
 * its EMAIL_PASSWORD_PROVIDER check, and otherwise running it without a token. The reCAPTCHA state
 * is read under the FirebaseAuth lock and its site config under the state's own lock, the same
 * lock RecaptchaHandler.then holds while writing that config.
 */
package auth.recaptcha;

import com.google.android.gms.internal.firebase_auth_api.zzagm;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import helpers.RecaptchaState;

import camera.control.RecaptchaCallWrapper;
import bindings.DialogBinding;

public abstract class RecaptchaAuthRunner {
    public final Task runWithRecaptcha(FirebaseAuth firebaseAuth, String str, RecaptchaAction recaptchaAction) {
        RecaptchaCallWrapper recaptchaCallWrapper = new RecaptchaCallWrapper();
        recaptchaCallWrapper.owner = this;
        RecaptchaState recaptchaState = null;
        synchronized (firebaseAuth) {
            recaptchaState = firebaseAuth.j;
        }
        if (recaptchaState != null) {
            boolean emailProviderEnabled = true;
            synchronized (recaptchaState.lock) {
                zzagm siteConfig = (zzagm) recaptchaState.siteConfig;
                // A null site config counts as not passing, so until a config has been fetched the
                // untokened path below is taken.
                if (siteConfig == null || !siteConfig.zzc("EMAIL_PASSWORD_PROVIDER")) {
                    emailProviderEnabled = false;
                }
            }
            if (emailProviderEnabled) {
                // Token path: the wrapper continuation runs on the getToken result, and then a
                // DialogBinding built from the same identifier, state, action and wrapper runs on
                // the wrapper's task.
                return recaptchaState.getToken(str, Boolean.FALSE, recaptchaAction).continueWithTask(recaptchaCallWrapper).continueWithTask(new DialogBinding(str, recaptchaState, recaptchaAction, recaptchaCallWrapper, 10));
            }
        }
        // Reached when there is no state or the check failed: the action runs with a null token,
        // and the DialogBinding continuation is given the auth, identifier, action and wrapper.
        Task performAction = performAction((String) null);
        DialogBinding dialogBinding = new DialogBinding();
        dialogBinding.action = recaptchaAction;
        dialogBinding.auth = firebaseAuth;
        dialogBinding.identifier = str;
        dialogBinding.wrapper = recaptchaCallWrapper;
        return performAction.continueWithTask(dialogBinding);
    }

    /**
     * Subclasses perform the request; the argument is null on the untokened path.
     */
    public abstract Task performAction(String str);
}
