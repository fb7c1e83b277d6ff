/*
 * Value object that pairs a library name with its version and compares against any VersionInfo by
 * both fields.
 */
package app.libversion;

public final class LibraryVersion extends VersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is checked here, and a null version fails with NullPointerException.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    public final boolean equals(Object obj) {
        VersionInfo versionInfo;
        if (obj == this) {
            return true;
        }
        // Equality goes through the VersionInfo getters, so a different VersionInfo type with the
        // same name and version counts as equal.
        if (!(obj instanceof VersionInfo) || ((versionInfo = (VersionInfo) obj) != null && (!this.libraryName.equals(versionInfo.getLibraryName()) || !this.version.equals(versionInfo.getVersion())))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the name hash and the version hash with XOR and multiplication, so objects that
        // are equal hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return kotlinx.coroutines.flow.a_2.c(sb, this.version, "}");
    }
}
