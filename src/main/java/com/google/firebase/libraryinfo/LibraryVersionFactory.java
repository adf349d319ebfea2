/*
 * Singleton factory that builds LibraryVersionInfo from the container's set of LibraryVersion
 * values and the HeartbeatProvider instance.
 */
package com.google.firebase.libraryinfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class LibraryVersionFactory implements ComponentFactory {
  private static final LibraryVersionFactory instance = new LibraryVersionFactory();

  private LibraryVersionFactory() {}

  public static ComponentFactory getInstance() {
    return instance;
  }

  @Override
  public Object create(ComponentContainer container) {
    // setOf collects every LibraryVersion contributed to the container.
    return new LibraryVersionInfo(container.setOf(LibraryVersion.class),
        HeartbeatProvider.getInstance());
  }
}
