// Stand-in for the Firebase component runtime class Lazy.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Asks its provider for the value on the first get only and keeps it. */
final class Lazy<T> implements Provider<T> {
  private Provider<T> provider;
  private T instance;

  Lazy(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public synchronized T get() {
    if (provider != null) {
      instance = provider.get();
      provider = null;
    }
    return instance;
  }
}
