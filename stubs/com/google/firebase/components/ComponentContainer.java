// Stand-in for the Firebase component runtime class ComponentContainer.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

/** Gives factories the objects of the interfaces they depend on. */
public interface ComponentContainer {
  <T> Provider<T> getProvider(Class<T> anInterface);

  <T> Provider<Set<T>> setOfProvider(Class<T> anInterface);

  <T> Set<T> setOf(Class<T> anInterface);
}
