// Stand-in for the Firebase component runtime class Provider.
package com.google.firebase.inject;

/** Hands out a value of type T. */
public interface Provider<T> {
  T get();
}
