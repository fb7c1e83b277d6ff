/*
 * Component factory that ignores the container and returns whatever Environment.create() builds.
 */
package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.Environment;

public final class AuthProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return Environment.create();
    }
}
