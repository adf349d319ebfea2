// Stand-in for the Firebase component runtime class Dependency.
package com.google.firebase.components;

/**
 * An interface a component needs; a required one must be provided, an optional one or a set need
 * not.
 */
public final class Dependency {
  private final Class<?> anInterface;
  private final boolean required;

  private Dependency(Class<?> anInterface, boolean required) {
    this.anInterface = anInterface;
    this.required = required;
  }

  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, true);
  }

  public static Dependency optional(Class<?> anInterface) {
    return new Dependency(anInterface, false);
  }

  /** The set of all values contributed to the interface; none at all gives the empty set. */
  public static Dependency setOf(Class<?> anInterface) {
    // Not told apart from optional, unlike the library's set dependency.
    return new Dependency(anInterface, false);
  }

  public Class<?> getInterface() {
    return anInterface;
  }

  public boolean isRequired() {
    return required;
  }
}
