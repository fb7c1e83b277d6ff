/*
 * Empty final class with no members; RecaptchaHandler casts a reCAPTCHA state's client factory to
 * it.
 */
package auth.recaptcha;

public final class EmptyHolder {
}
