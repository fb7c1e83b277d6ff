/*
 * Builds a config bundle for a camera config owner. attach creates a builder and registers a
 * SwitchingCallback on the owner, and build wraps a compat view of the bundle in a
 * RecaptchaCallWrapper.
 */
package camera.control;

import app.callbacks.SwitchingCallback;

import camerax.CameraConfigSource;

import usecase.CameraConfigCompat;
import usecase.CameraConfigOwner;
import usecase.ConfigBundle;
import usecase.ConfigOutput;

public final class CameraSettingsBuilder implements CameraConfigSource {
    /**
     * Created once per builder and read by build.
     */
    public final ConfigBundle builder = ConfigBundle.create();

    @Override
    public final ConfigOutput getConfig() {
        throw null;
    }

    public static CameraSettingsBuilder attach(CameraConfigOwner cameraConfigOwner) {
        CameraSettingsBuilder obj = new CameraSettingsBuilder();
        cameraConfigOwner.addListener(new SwitchingCallback(17, obj, cameraConfigOwner));
        return obj;
    }

    public final RecaptchaCallWrapper build() {
        return new RecaptchaCallWrapper(CameraConfigCompat.from(this.builder));
    }

}
