package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.Settings;

/**
 * Component factory returning a new Settings on each create call, without consulting the
 * container.
 */
public final class ConfigProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return new Settings();
    }
}
