/*
 * Value pair of a library name and its version string, compared by both fields. The constructor
 * throws NullPointerException for a null version, but it keeps whatever name it is given. The
 * equals and hashCode methods call methods on libraryName, so they need a non-null name.
 */
package app.components;

import app.text.StringBuilders;

public final class LibraryVersion {
  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both field hashes with the multiplier, so two pairs that are equal under equals always
    // get the same hash.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return StringBuilders.appendAndBuild(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
  }
}
