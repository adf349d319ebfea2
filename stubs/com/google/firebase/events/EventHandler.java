// Stand-in for the Firebase component runtime class EventHandler.
package com.google.firebase.events;

/** Receives the events of the type it subscribed to. */
public interface EventHandler<T> {
  void handle(Event<T> event);
}
