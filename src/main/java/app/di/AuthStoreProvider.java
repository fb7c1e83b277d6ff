/*
 * Component factory that fetches Environment from the container before building, yet constructs
 * the returned AuthStore without using it.
 */
package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.AuthStore;
import app.config.Environment;

public final class AuthStoreProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        Environment environment = (Environment) container.get(Environment.class);
        return new AuthStore();
    }
}
