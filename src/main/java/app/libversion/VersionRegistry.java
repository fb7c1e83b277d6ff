/*
 * Shared holder of extra VersionInfo entries. LibraryVersionSet locks on the versions set while
 * copying it.
 */
package app.libversion;

import java.util.HashSet;

public class VersionRegistry {
    // Shared registry instance.
    public static volatile VersionRegistry instance;
    public final HashSet versions = new HashSet();
}
