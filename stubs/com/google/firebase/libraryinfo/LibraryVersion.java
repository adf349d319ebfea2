// Stand-in for the Firebase component runtime class LibraryVersion.
package com.google.firebase.libraryinfo;

/** A library's name and version. */
public final class LibraryVersion {
  private final String name;
  private final String version;

  public LibraryVersion(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }
}
