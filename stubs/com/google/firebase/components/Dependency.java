// Stand-in for the Firebase component runtime class Dependency.
package com.google.firebase.components;

/** An interface a component needs; only required dependencies can be declared. */
public final class Dependency {
  private final Class<?> anInterface;

  private Dependency(Class<?> anInterface) {
    this.anInterface = anInterface;
  }

  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface);
  }

  public Class<?> getInterface() {
    return anInterface;
  }

  public boolean isRequired() {
    return true;
  }
}
