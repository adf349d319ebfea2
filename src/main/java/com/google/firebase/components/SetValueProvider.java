/*
 * Provider that, on each get, resolves every Lazy in its set and returns an unmodifiable set of
 * the resulting instances.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class SetValueProvider implements Provider {

  private final Set values;

  private SetValueProvider(Set values) {
    this.values = values;
  }

  public static Provider create(Set values) {
    return new SetValueProvider(values);
  }

  @Override
  public Object get() {
    // A fresh HashSet is built on each call, so equal instances collapse into one element.
    Set result = new HashSet();
    Iterator iterator = values.iterator();
    while (iterator.hasNext()) {
      // Every element of values must be a Lazy, or the cast throws ClassCastException.
      result.add(((Lazy) iterator.next()).get());
    }

    return Collections.unmodifiableSet(result);
  }
}
