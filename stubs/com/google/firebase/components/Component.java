// Stand-in for the Firebase component runtime class Component.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Describes how to build an object: the interfaces it is reached by, the interfaces it needs and the
 * factory that makes it. Components made through {@link #of} and {@link #builder} provide their
 * interfaces directly (through getProvider); those made through {@link #intoSet} only add their
 * value to the set of their interface (through setOf). A component is built on first use, unless
 * its builder marks it always eager or eager in the default app.
 */
public final class Component<T> {
  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;
  private final boolean setContribution;
  private final boolean alwaysEager;
  private final boolean eagerInDefaultApp;

  private Component(Builder<T> builder) {
    this.providedInterfaces =
        Collections.unmodifiableSet(new LinkedHashSet<>(builder.providedInterfaces));
    this.dependencies = Collections.unmodifiableSet(new LinkedHashSet<>(builder.dependencies));
    this.factory = builder.factory;
    this.setContribution = builder.setContribution;
    this.alwaysEager = builder.alwaysEager;
    this.eagerInDefaultApp = builder.eagerInDefaultApp;
  }

  /** A component whose factory always gives the ready instance. */
  @SafeVarargs
  public static <T> Component<T> of(
      T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Builder<T> builder = builder(anInterface);
    Collections.addAll(builder.providedInterfaces, additionalInterfaces);
    return builder.factory(container -> instance).build();
  }

  /** A component that adds the ready instance to the set of anInterface. */
  public static <T> Component<T> intoSet(T value, Class<T> anInterface) {
    Builder<T> builder = builder(anInterface);
    builder.setContribution = true;
    return builder.factory(container -> value).build();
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
    return !setContribution;
  }

  public boolean isAlwaysEager() {
    return alwaysEager;
  }

  public boolean isEagerInDefaultApp() {
    return eagerInDefaultApp;
  }

  @Override
  public String toString() {
    return "Component" + providedInterfaces;
  }

  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new LinkedHashSet<>();
    private final Set<Dependency> dependencies = new LinkedHashSet<>();
    private ComponentFactory<T> factory;
    private boolean setContribution;
    private boolean alwaysEager;
    private boolean eagerInDefaultApp;

    private Builder(Class<T> anInterface) {
      providedInterfaces.add(anInterface);
    }

    public Builder<T> add(Dependency dependency) {
      // There is no check that the dependency is not one of its own provided interfaces; the
      // library's builder throws.
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Builder<T> alwaysEager() {
      alwaysEager = true;
      return this;
    }

    public Builder<T> eagerInDefaultApp() {
      eagerInDefaultApp = true;
      return this;
    }

    public Component<T> build() {
      // A missing factory passes here; the library's build() throws IllegalStateException.
      return new Component<>(this);
    }
  }
}
