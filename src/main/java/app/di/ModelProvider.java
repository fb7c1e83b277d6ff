/*
 * Component factory that gives a new DelegateHolder the container's provider for
 * ByteStreamConverter, rather than a resolved converter instance.
 */
package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.io.stream.ByteStreamConverter;
import app.notification.DelegateHolder;

public final class ModelProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return new DelegateHolder(container.getProvider(ByteStreamConverter.class));
    }
}
