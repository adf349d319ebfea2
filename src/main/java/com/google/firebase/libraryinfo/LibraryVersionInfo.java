/*
 * Builds a user-agent string from name/version pairs. The LibraryVersion set is joined once at
 * construction, and the heartbeat versions are joined again on each call. createComponent
 * registers the class as a Library with a set dependency on LibraryVersion, which
 * LibraryVersionFactory resolves.
 */
package com.google.firebase.libraryinfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfo implements Library {
  private final String libraryVersions;
  private final HeartbeatProvider heartbeatProvider;

  LibraryVersionInfo(Set<LibraryVersion> s, HeartbeatProvider heartbeatProvider) {
    // Joined once here, so the string reflects the set as it was at construction time.
    this.libraryVersions = joinVersions(s);
    this.heartbeatProvider = heartbeatProvider;
  }

  public static Component<Library> createComponent() {
    Component.Builder<Library> builder = Component.builder(Library.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(LibraryVersionFactory.getInstance());
    return builder.build();
  }

  /**
   * Returns a user agent string made of the given library versions, followed by the versions of
   * the {@link HeartbeatProvider}, if any.
   */
  @Override
  public String getUserAgent() {
    // Heartbeat versions are appended after a single space; when there are none, only the library
    // versions are returned.
    if (heartbeatProvider.getHeartbeatVersions().isEmpty()) {
      return libraryVersions;
    } else {
      return libraryVersions + " " + joinVersions(heartbeatProvider.getHeartbeatVersions());
    }
  }

  /**
   * Example: {a 1.0, b 2.1} gives "a/1.0 b/2.1", with order following the set's iteration; an
   * empty set gives "".
   */
  private static String joinVersions (Set<LibraryVersion> s) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iterator = s.iterator();
    while(iterator.hasNext()) {
      LibraryVersion libraryVersion = iterator.next();
      sb.append(libraryVersion.getName());
      sb.append('/');
      sb.append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
