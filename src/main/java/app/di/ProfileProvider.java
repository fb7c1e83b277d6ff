package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.Config;
import app.profile.ProfileStore;

/**
 * Component factory that looks up Config from the container, then returns a new ProfileStore built
 * without it.
 */
public final class ProfileProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        Config config = (Config) container.get(Config.class);
        return new ProfileStore();
    }
}
