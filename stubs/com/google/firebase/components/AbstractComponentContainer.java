// Stand-in for the Firebase component runtime class AbstractComponentContainer.
package com.google.firebase.components;

import java.util.Set;

/** Answers setOf through setOfProvider. */
public abstract class AbstractComponentContainer implements ComponentContainer {
  @Override
  public <T> Set<T> setOf(Class<T> anInterface) {
    return setOfProvider(anInterface).get();
  }
}
