/*
 * Dependency container. It gathers an EventBus component, the components from every registrar and
 * any extra components, rejects dependency cycles, and wraps each component in a Lazy provider.
 * Interface-provider components are then indexed by interface, and the required dependencies are
 * checked against that index. The other components are grouped into set providers, one for each
 * interface they list. getProvider returns null for an unknown interface, while setOfProvider
 * falls back to an empty-set provider. initializeEagerComponents creates the eager components and
 * then lets the event bus deliver the events it has buffered.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** An implementation of {@link ComponentContainer} that checks dependency graph before running. */
public class ComponentRuntime extends AbstractComponentContainer {

  /**
   * Returned by setOfProvider for an interface that no non-interface-provider component
   * contributes to.
   */
  private static final Provider<Set<Object>> emptySetProvider = EmptySetProvider.create();
  /**
   * One Lazy for each component; every lookup map below reuses these same Lazy objects.
   */
  private final Map<Component<?>, Lazy<?>> componentProviders;
  /**
   * If two interface-provider components list the same interface, the one put last wins, and
   * HashMap iteration order decides which that is.
   */
  private final Map<Class<?>, Lazy<?>> interfaceProviders;
  private final Map<Class<?>, Lazy<Set<?>>> setProviders;
  private final EventBus eventBus;

  /**
   * Creates an instance with specified services and components.
   *
   * @param firebaseExecutor the default executor for event delivery.
   * @param registrars the component registrars.
   * @param components the components.
   */
  public ComponentRuntime(
      Executor firebaseExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... components) {
    componentProviders = new HashMap<>();
    interfaceProviders = new HashMap<>();
    setProviders = new HashMap<>();
    eventBus = new EventBus(firebaseExecutor);

    List<Component<?>> allComponents = new ArrayList<>();
    // The bus is registered as a component providing EventBus, Subscriber and Publisher, so other
    // components can depend on it.
    allComponents.add(
        Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(allComponents, components);

    // Check for dependency cycles.
    DependencyGraph.checkCycles(allComponents);

    // map components to their providers.
    for (Component<?> component : allComponents) {
      // Each provider gets this runtime, so factories resolve their own dependencies through it.
      componentProviders.put(component, new Lazy<>(ComponentProvider.create(this, component)));
    }

    // index components by the provided interfaces and check the declared dependencies.
    indexInterfaceProviders();
    indexSetProviders();
  }

  /**
   * Groups the non-interface-provider components by each interface they list. Example: if
   * components A and B both list X, then setProviders[X] is one Lazy over a SetValueProvider of
   * A's and B's Lazy providers.
   */
  private void indexSetProviders() {
    Map<Class<?>, Set<Lazy<?>>> sets = new HashMap<>();

    for (Map.Entry<Component<?>, Lazy<?>> componentProviderEntry :
        componentProviders.entrySet()) {
      if (componentProviderEntry.getKey().isInterfaceProvider()) {
        continue;
      }
      Component<?> component = componentProviderEntry.getKey();
      Lazy<?> provider = componentProviderEntry.getValue();
      for (Class<?> iface : component.getProvidedInterfaces()) {
        if (!sets.containsKey(iface)) {
          sets.put(iface, new HashSet<Lazy<?>>());
        }
        sets.get(iface).add(provider);
      }
    }

    for (Map.Entry<Class<?>, Set<Lazy<?>>> entry : sets.entrySet()) {
      Set<Lazy<?>> entryValue = entry.getValue();
      // The raw cast lets a Set<Lazy<?>> pass where SetValueProvider takes a raw Set.
      setProviders.put(entry.getKey(), new Lazy<>(SetValueProvider.create((Set) entryValue)));
    }
  }

  @Override
  public <T> Provider<Set<T>> setOfProvider(Class<T> iface) {
    @SuppressWarnings("unchecked")
    Provider<Set<T>> provider = (Provider<Set<T>>) (Provider) setProviders.get(iface);
    if (provider != null) {
      return provider;
    }
    // The shared empty-set provider is cast to the requested element type; it holds no elements,
    // so the cast cannot produce a wrongly typed element.
    return (Provider<Set<T>>) (Provider) emptySetProvider;
  }

  /** Populate the interface -> providers map. */
  private void indexInterfaceProviders() {
    for (Map.Entry<Component<?>, Lazy<?>> componentProviderEntry :
        componentProviders.entrySet()) {
      Component<?> component = componentProviderEntry.getKey();
      if (!component.isInterfaceProvider()) {
        continue;
      }
      Lazy<?> provider = componentProviderEntry.getValue();
      for (Class<?> providedInterface : component.getProvidedInterfaces()) {
        // The same Lazy is stored under every interface the component provides, so all of them
        // resolve to one instance.
        interfaceProviders.put(providedInterface, provider);
      }
    }

    // Runs here, after interfaceProviders is filled, because validation looks dependencies up in
    // that map.
    validateDependencies();
  }

  /** Checks whether all declared dependencies in all components are available. */
  private void validateDependencies() {
    for (Component<?> component : componentProviders.keySet()) {
      for (Dependency dependency : component.getDependencies()) {
        // Dependencies that are not required are skipped, so they may stay unsatisfied.
        if (dependency.isRequired()) {
          if (!interfaceProviders.containsKey(dependency.getInterface())) {
            throw new DependencyException(
                String.format(
                    "Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
          }
        }
      }
    }
  }

  /** Starts eager components. */
  public void initializeEagerComponents(boolean isDefaultApp) {
    // Components are created in HashMap order. Events they publish while being constructed stay
    // queued until the drain below.
    for (Map.Entry<Component<?>, Lazy<?>> componentProviderEntry :
        componentProviders.entrySet()) {
      Component<?> component = componentProviderEntry.getKey();
      Lazy<?> provider = componentProviderEntry.getValue();

      // Always-eager components start in every app; eager-in-default-app components start only
      // when isDefaultApp is true.
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
        provider.get(); // Instantiate.
      }
    }

    // Drain any events enqueued in the EventBus by components constructors.
    eventBus.drainPendingEvents();
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Returns null when no interface-provider component lists the interface.
    return (Provider<T>) interfaceProviders.get(anInterface);
  }
}
