// Stand-in for the Firebase component runtime class HeartbeatProvider.
package com.google.firebase.libraryinfo;

import java.util.Collections;
import java.util.Set;

/** Gives the versions of the libraries that send heartbeats; none in this app sends any. */
public class HeartbeatProvider {
  private static final HeartbeatProvider instance = new HeartbeatProvider();

  public static HeartbeatProvider getInstance() {
    return instance;
  }

  public Set<LibraryVersion> getHeartbeatVersions() {
    return Collections.emptySet();
  }
}
