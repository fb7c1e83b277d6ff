/*
 * Factories for components that provide a VersionInfo. One wraps a fixed name and version. The
 * other declares a required Context and hands the name and a VersionExtractor to its factory.
 */
package app.libversion;

import app.callbacks.SwitchingCallback;

import android.content.Context;

import components.Component;
import components.ComponentBuilder;
import components.Dependency;

import versioning.VersionExtractor;

public class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public static Component createVersionComponent(String libraryName, String version) {
        // The LibraryVersion is built here, so a null version throws when the component is created
        // rather than when it is used.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        ComponentBuilder builder = Component.builder(VersionInfo.class);
        builder.type = 1;
        builder.factory = new kotlinx.coroutines.tasks.a_2(libraryVersion, 16);
        return builder.build();
    }

    public static Component createContextualComponent(String libraryName, VersionExtractor versionExtractor) {
        ComponentBuilder builder = Component.builder(VersionInfo.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new SwitchingCallback(9, libraryName, versionExtractor);
        return builder.build();
    }
}
