/*
 * Holds one RegistryImpl, created when the class loads and shared by every caller.
 */
package app.registry;

import app.registry.impl.RegistryImpl;

public abstract class ServiceRegistry {
    public static final RegistryImpl sharedInstance = new RegistryImpl();
}
