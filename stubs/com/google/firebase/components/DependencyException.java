// Stand-in for the Firebase component runtime class DependencyException.
package com.google.firebase.components;

/** Thrown when components' dependencies cannot be met. */
public class DependencyException extends RuntimeException {
  public DependencyException(String message) {
    super(message);
  }
}
