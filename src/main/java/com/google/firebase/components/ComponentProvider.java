/*
 * Provider for one component. Each get() asks the component's factory for an instance and passes a
 * RuntimeContainer built from the component and its runtime. ComponentRuntime wraps each of these
 * providers in a Lazy.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class ComponentProvider implements Provider {
  private final ComponentRuntime runtime;
  private final Component component;

  private ComponentProvider(ComponentRuntime runtime, Component component) {
    this.runtime = runtime;
    this.component = component;
  }

  /** Creates a provider of {@link Component}s instances using its runtime */
  public static Provider create(ComponentRuntime runtime, Component component) {
    return new ComponentProvider(runtime, component);
  }

  @Override
  public Object get() {
    // A new instance is created on every call; any caching comes from the Lazy that wraps this
    // provider.
    return component.getFactory().create(new RuntimeContainer(component, runtime));
  }
}
