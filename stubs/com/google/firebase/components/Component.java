// Stand-in for the Firebase component runtime class Component.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Describes how to build an object: the interfaces it is reached by, the interfaces it needs and the
 * factory that makes it. Components made through {@link #of} and {@link #builder} provide their
 * interfaces directly (through getProvider) and are built on first use, never eagerly.
 */
public final class Component<T> {
  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;

  private Component(
      Set<Class<? super T>> providedInterfaces,
      Set<Dependency> dependencies,
      ComponentFactory<T> factory) {
    this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
  }

  /** A component whose factory always gives the ready instance. */
  @SafeVarargs
  public static <T> Component<T> of(
      T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Builder<T> builder = builder(anInterface);
    Collections.addAll(builder.providedInterfaces, additionalInterfaces);
    return builder.factory(container -> instance).build();
  }

  public static <T> Builder<T> builder(Class<T> anInterface) {
    return new Builder<>(anInterface);
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }

  public boolean isInterfaceProvider() {
    return true;
  }

  public boolean isAlwaysEager() {
    return false;
  }

  public boolean isEagerInDefaultApp() {
    return false;
  }

  @Override
  public String toString() {
    return "Component" + providedInterfaces;
  }

  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new LinkedHashSet<>();
    private final Set<Dependency> dependencies = new LinkedHashSet<>();
    private ComponentFactory<T> factory;

    private Builder(Class<T> anInterface) {
      providedInterfaces.add(anInterface);
    }

    public Builder<T> add(Dependency dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Component<T> build() {
      return new Component<>(
          new LinkedHashSet<>(providedInterfaces), new LinkedHashSet<>(dependencies), factory);
    }
  }
}
