// Stand-in for the Firebase component runtime class DependencyGraph.
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Checks that components do not depend on each other in a cycle. */
final class DependencyGraph {
  private DependencyGraph() {}

  /**
   * Repeatedly removes the components whose dependencies are all removed already; whatever is left
   * lies on or behind a cycle. Dependencies that no component provides are left to the caller.
   */
  static void checkCycles(List<Component<?>> components) {
    Set<Component<?>> all = new LinkedHashSet<>(components);
    Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : all) {
      for (Class<?> iface : component.getProvidedInterfaces()) {
        providers.computeIfAbsent(iface, k -> new ArrayList<>()).add(component);
      }
    }

    Map<Component<?>, Integer> unmet = new HashMap<>();
    Map<Component<?>, List<Component<?>>> dependents = new HashMap<>();
    Deque<Component<?>> ready = new ArrayDeque<>();
    for (Component<?> component : all) {
      int count = 0;
      for (Dependency dependency : component.getDependencies()) {
        for (Component<?> provider :
            providers.getOrDefault(dependency.getInterface(), List.of())) {
          dependents.computeIfAbsent(provider, k -> new ArrayList<>()).add(component);
          count++;
        }
      }
      unmet.put(component, count);
      if (count == 0) {
        ready.add(component);
      }
    }

    while (!ready.isEmpty()) {
      Component<?> done = ready.poll();
      unmet.remove(done);
      for (Component<?> dependent : dependents.getOrDefault(done, List.of())) {
        if (unmet.merge(dependent, -1, Integer::sum) == 0) {
          ready.add(dependent);
        }
      }
    }

    if (!unmet.isEmpty()) {
      // Throws the base DependencyException, where the library throws its DependencyCycleException
      // subtype.
      throw new DependencyException("Dependency cycle among components: " + unmet.keySet());
    }
  }
}
