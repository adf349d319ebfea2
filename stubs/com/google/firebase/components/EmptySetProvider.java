// Stand-in for the Firebase component runtime class EmptySetProvider.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

/** Provides the empty set for interfaces no component contributes to. */
final class EmptySetProvider {
  private EmptySetProvider() {}

  static <T> Provider<Set<T>> create() {
    return Collections::emptySet;
  }
}
