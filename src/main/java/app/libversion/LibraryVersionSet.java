/*
 * Builds a space-separated name/version string from a fixed set given at construction. When the
 * description is requested, it appends whatever the shared VersionRegistry holds at that time.
 */
package app.libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String description;
    public final VersionRegistry registry;

    public LibraryVersionSet(Set<VersionInfo> set, VersionRegistry versionRegistry) {
        // Formatted once, so later changes to the passed set never reach description.
        this.description = formatVersions(set);
        this.registry = versionRegistry;
    }

    // Joins the entries as "name/version" pairs separated by spaces.
    public static String formatVersions(Set<VersionInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<VersionInfo> it = set.iterator();
        while (it.hasNext()) {
            VersionInfo next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            // Adds a space only between entries, so an empty set gives an empty string and a
            // single entry gives just name/version.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getDescription() {
        Set<VersionInfo> registered;
        VersionRegistry versionRegistry = this.registry;
        // Copies the registry under its own lock so that iteration never meets a concurrent
        // change. For example, a description of a/1 and a registry of {b/2} give "a/1 b/2".
        synchronized (versionRegistry.versions) {
            registered = Collections.unmodifiableSet(new HashSet<VersionInfo>(versionRegistry.versions));
        }
        if (registered.isEmpty()) {
            return this.description;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.description);
        sb.append(' ');
        synchronized (versionRegistry.versions) {
            registered = Collections.unmodifiableSet(new HashSet<VersionInfo>(versionRegistry.versions));
        }
        sb.append(formatVersions(registered));
        return sb.toString();
    }
}
