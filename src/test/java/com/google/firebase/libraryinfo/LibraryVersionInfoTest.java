/*
 * Checks the user-agent string that LibraryVersionInfo builds: library name/version pairs, then
 * heartbeat versions, joined by single spaces. It also checks that a runtime feeds the Library
 * component only from set contributions of LibraryVersion.
 */
package com.google.firebase.libraryinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionInfoTest {
  @Test
  public void userAgentJoinsLibraryVersionsThenHeartbeatVersions() {
    // LinkedHashSet keeps insertion order, so the expected "a/1.0 b/2.1" is deterministic.
    Set<LibraryVersion> libraries = new LinkedHashSet<>(
        List.of(new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2.1")));
    assertEquals("a/1.0 b/2.1",
        new LibraryVersionInfo(libraries, HeartbeatProvider.getInstance()).getUserAgent());
    // An empty set gives an empty string, with no stray space; the default heartbeat provider adds
    // nothing here, as the first assertion also shows.
    assertEquals("", new LibraryVersionInfo(Set.of(), HeartbeatProvider.getInstance()).getUserAgent());

    // Heartbeat versions come after the library versions, giving "a/1.0 b/2.1 h/3".
    HeartbeatProvider heartbeats = new HeartbeatProvider() {
      @Override
      public Set<LibraryVersion> getHeartbeatVersions() {
        return Set.of(new LibraryVersion("h", "3"));
      }
    };
    assertEquals("a/1.0 b/2.1 h/3", new LibraryVersionInfo(libraries, heartbeats).getUserAgent());
  }

  @Test
  public void runtimeBuildsLibraryFromSetContributionsOnly() {
    // Component.of registers a single LibraryVersion under the interface, and intoSet adds to the
    // set; only the two set entries appear in the result.
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(),
        LibraryVersionInfo.createComponent(),
        Component.of(new LibraryVersion("provider", "9"), LibraryVersion.class),
        Component.intoSet(new LibraryVersion("a", "1.0"), LibraryVersion.class),
        Component.intoSet(new LibraryVersion("b", "2.1"), LibraryVersion.class));
    // The set's order is not fixed; the interface provider's version is never part of it.
    String userAgent = runtime.getProvider(Library.class).get().getUserAgent();
    // The user agent is passed as the failure message, so a mismatch shows the actual string.
    assertTrue(userAgent, Set.of("a/1.0 b/2.1", "b/2.1 a/1.0").contains(userAgent));

    // the set needs no interface provider
    assertEquals("a/1.0", new ComponentRuntime(Runnable::run, List.of(),
        LibraryVersionInfo.createComponent(),
        Component.intoSet(new LibraryVersion("a", "1.0"), LibraryVersion.class))
        .getProvider(Library.class).get().getUserAgent());
  }
}
