/*
 * Checks how ComponentRuntime wires components: it builds them from registrar output and from
 * components passed directly, checks their dependencies when it is constructed, starts eager
 * components on request, and delivers events published before that start. Every runtime receives
 * Runnable::run as its executor, so any task it is handed runs at once on the calling thread and
 * the assertions can follow immediately.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ComponentRuntimeTest {
  /**
   * A StringBuilder whose factory reads the required String from the container. Each runtime that
   * includes it must also supply a String, or construction fails, as the second test shows.
   */
  private static final Component<StringBuilder> NEEDS_STRING =
      Component.builder(StringBuilder.class)
          .add(Dependency.required(String.class))
          .factory(container -> new StringBuilder(container.getProvider(String.class).get()))
          .build();

  @Test
  public void getProviderBuildsComponentFromItsRequiredDependencyOnce() {
    // The String "v8" comes only from this registrar's list, so the runtime must gather registrar
    // components before it can satisfy NEEDS_STRING.
    ComponentRegistrar registrar = () -> List.of(Component.of("v8", String.class));
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(registrar), NEEDS_STRING);

    StringBuilder built = runtime.getProvider(StringBuilder.class).get();
    assertEquals("v8", built.toString());
    // A second get returns the very same instance, so the factory ran once and the provider keeps
    // its result.
    assertSame(built, runtime.getProvider(StringBuilder.class).get());
  }

  @Test
  public void missingRequiredDependencyAndCycleAreRefusedWhereMissingOptionalIsAccepted() {
    // With no registrars, nothing supplies String, so the constructor itself throws before any
    // provider is asked for.
    DependencyException missing = assertThrows(DependencyException.class,
        () -> new ComponentRuntime(Runnable::run, List.of(), NEEDS_STRING));
    assertTrue(missing.getMessage().startsWith("Unsatisfied dependency"));

    // The factory never reads String, so an optional dependency with no provider is accepted and
    // construction succeeds.
    Component<StringBuilder> mayUseString = Component.builder(StringBuilder.class)
        .add(Dependency.optional(String.class))
        .factory(container -> new StringBuilder("built"))
        .build();
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(), mayUseString);
    assertEquals("built", runtime.getProvider(StringBuilder.class).get().toString());

    Component<String> needsStringBuilder = Component.builder(String.class)
        .add(Dependency.required(StringBuilder.class))
        .factory(container -> "")
        .build();
    // String requires StringBuilder and StringBuilder requires String, so this cycle is also
    // rejected at construction.
    assertThrows(DependencyException.class,
        () -> new ComponentRuntime(Runnable::run, List.of(), NEEDS_STRING, needsStringBuilder));
  }

  @Test
  public void alwaysEagerStartsEitherWayAndEagerInDefaultAppOnlyInTheDefaultAppEachOnce() {
    List<String> built = new ArrayList<>();
    Component<String> always = Component.builder(String.class)
        .alwaysEager()
        .factory(container -> {
          built.add("always");
          return "always";
        })
        .build();
    Component<StringBuilder> defaultApp = Component.builder(StringBuilder.class)
        .eagerInDefaultApp()
        .factory(container -> {
          built.add("defaultApp");
          return new StringBuilder();
        })
        .build();
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(), always, defaultApp);

    // False means this is not the default app, so only the alwaysEager factory runs.
    runtime.initializeEagerComponents(false);
    assertEquals(List.of("always"), built);

    // With true, only "defaultApp" is added; "always" is not built again, so each eager component
    // is created once across both calls.
    runtime.initializeEagerComponents(true);
    assertEquals(List.of("always", "defaultApp"), built);
  }

  @Test
  public void eventPublishedBeforeStartArrivesWhenEagerStartDrainsQueue() {
    // No components are registered, yet Subscriber and Publisher are still available, so the
    // runtime supplies them itself.
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of());
    List<String> received = new ArrayList<>();
    runtime.getProvider(Subscriber.class).get()
        .subscribe(String.class, event -> received.add(event.getPayload()));

    runtime.getProvider(Publisher.class).get().publish(new Event<>(String.class, "hello"));
    // The event is held back, and the subscriber has received nothing yet.
    assertEquals(List.of(), received);

    // Eager start drains the queue, and the direct executor delivers "hello" before this call
    // returns.
    runtime.initializeEagerComponents(true);
    assertEquals(List.of("hello"), received);
  }
}
