/*
 * Interface joining ApiClient and ApiCapability into one type, adding no members.
 */
package auth.recaptcha;

public interface RecaptchaApi extends ApiClient, ApiCapability {
}
