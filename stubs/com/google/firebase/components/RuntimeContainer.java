// Stand-in for the Firebase component runtime class RuntimeContainer.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/** The container one component's factory sees: only the interfaces it declared as dependencies. */
final class RuntimeContainer extends AbstractComponentContainer {
  private final Set<Class<?>> declared = new HashSet<>();
  private final ComponentContainer delegate;

  RuntimeContainer(Component<?> component, ComponentContainer delegate) {
    for (Dependency dependency : component.getDependencies()) {
      declared.add(dependency.getInterface());
    }
    this.delegate = delegate;
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    checkDeclared(anInterface);
    return delegate.getProvider(anInterface);
  }

  @Override
  public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
    checkDeclared(anInterface);
    return delegate.setOfProvider(anInterface);
  }

  private void checkDeclared(Class<?> anInterface) {
    if (!declared.contains(anInterface)) {
      throw new DependencyException("Undeclared dependency requested: " + anInterface);
    }
  }
}
