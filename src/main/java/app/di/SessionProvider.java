/*
 * Component factory that creates a Session holding the container's provider for Settings, rather
 * than a Settings instance.
 */
package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.Session;
import app.config.Settings;

public final class SessionProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return new Session(container.getProvider(Settings.class));
    }
}
