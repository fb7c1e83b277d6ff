package app.config2;

public final class ConfigConstants {

    // The int argument is an unused marker.
    public ConfigConstants(int marker) {
        // Delegates to the private no-argument constructor.
        this();
    }

    private ConfigConstants() {}
}
