package com.google.firebase.libraryinfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionInfoTest {
  @Test
  public void userAgentJoinsLibraryVersionsThenHeartbeatVersions() {
    Set<LibraryVersion> libraries = new LinkedHashSet<>(
        List.of(new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2.1")));
    assertEquals("a/1.0 b/2.1",
        new LibraryVersionInfo(libraries, HeartbeatProvider.getInstance()).getUserAgent());
    assertEquals("", new LibraryVersionInfo(Set.of(), HeartbeatProvider.getInstance()).getUserAgent());

    HeartbeatProvider heartbeats = new HeartbeatProvider() {
      @Override
      public Set<LibraryVersion> getHeartbeatVersions() {
        return Set.of(new LibraryVersion("h", "3"));
      }
    };
    assertEquals("a/1.0 b/2.1 h/3", new LibraryVersionInfo(libraries, heartbeats).getUserAgent());
  }

  @Test
  public void runtimeBuildsLibraryOnlyFromSetContributions() {
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(),
        LibraryVersionInfo.createComponent(),
        Component.of(new LibraryVersion("a", "1.0"), LibraryVersion.class));
    // The version component meets the required dependency but, as an interface provider, is no
    // contribution to setOf, so no library version reaches the user agent.
    assertEquals("", runtime.getProvider(Library.class).get().getUserAgent());
  }
}
