package app.di;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.component.Qualified;
import app.notification.DelegateHolder;
import app.notification.NotificationHandler;

import java.util.Set;

/**
 * Component factory that collects every unqualified DelegateHolder registered in the container
 * into a set and passes that set to a new NotificationHandler.
 */
public final class SetBindingProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        Set set = container.getAllOf(Qualified.unqualified(DelegateHolder.class));
        return new NotificationHandler(set);
    }
}
