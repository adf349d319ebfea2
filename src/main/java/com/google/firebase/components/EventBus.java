/*
 * Publish/subscribe hub that keys handlers by exact event type and stores each handler with its
 * own executor. Events published before drainPendingEvents are queued. After the drain, publish
 * hands each event straight to the handlers' executors. Subscription and queue state are guarded
 * by this object's lock, and dispatch runs outside it.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {
  private final Map<
          Class<?>,
          ConcurrentHashMap<
              EventHandler<Object>, Executor>>
      handlersByType;
  private final Executor executor;
  /**
   * Non-null until the first drain; null afterwards means events are dispatched directly.
   */
  private Queue<Event<?>> pendingEvents;

  EventBus(Executor executor) {
    handlersByType = new HashMap<>();
    pendingEvents = new ArrayDeque<>();
    this.executor = executor;
  }

  /**
   * Performs lookup of the handlers for a given event type.
   *
   * @param event the event to find handlers for.
   * @return a {@link Set} of {@link EventHandler}s.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
      Event<?> event) {
    Map<
            EventHandler<Object>, Executor>
        handlers = handlersByType.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    // Returns the live entry set of a ConcurrentHashMap, so iterating it outside the lock
    // tolerates concurrent subscribes.
    return handlers.entrySet();
  }

  /**
   * Publishes the given event to the subscribers.
   *
   * @param event the {@link Event} to publish.
   */
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // Checked under the lock so an event cannot slip between the queue check and a concurrent
      // drain.
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    Set<Map.Entry<EventHandler<Object>, Executor>> handlers = getHandlers(event);

    for (Map.Entry<EventHandler<Object>, Executor> handler : handlers) {
      // Each handler runs on its own executor; publish does not wait for any handler to finish.
      handler.getValue().execute(ListenerDispatchTask.create(handler, event));
    }
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!handlersByType.containsKey(type)) {
      handlersByType.put(type, new ConcurrentHashMap<>());
    }

    // Subscribing the same handler again for a type replaces its executor. Handlers are found only
    // by the exact event type, not by supertypes.
    handlersByType.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    // Uses the executor given to the constructor.
    subscribe(type, executor, handler);
  }

  /** Drains events accumulated in pending events queue. */
  void drainPendingEvents() {
    // The queue is taken and nulled under the lock, so a second call finds nothing. The queued
    // events are then republished outside the lock, and because pendingEvents is now null they go
    // straight to the handlers.
    Queue<Event<?>> events = null;
    synchronized (this) {
      if (pendingEvents != null) {
        events = pendingEvents;
        pendingEvents = null;
      }
    }
    if (events != null) {
      for (Event<?> event : events) {
        publish(event);
      }
    }
  }
}
