/*
 * Runnable that delivers one event to one handler; EventBus creates one per handler per event and
 * runs it on the executor stored with that handler.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class ListenerDispatchTask implements Runnable {
  /**
   * Pairs the handler with its executor; only the handler is used when the task runs.
   */
  private final Map.Entry<EventHandler<Object>, Executor>
      entry;
  private final Event<?> event;

  private ListenerDispatchTask(
      Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    this.entry = entry;
    this.event = event;
  }

  public static Runnable create(
      final Map.Entry<EventHandler<Object>, Executor> entry,
      final Event<?> event) {
    return new ListenerDispatchTask(entry, event);
  }

  @Override
  public void run() {
    ((EventHandler) entry.getKey()).handle(event);
  }
}
