// Stand-in for the Firebase component runtime class ComponentFactory.
package com.google.firebase.components;

/** Builds a component's object from the container of its dependencies. */
public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}
