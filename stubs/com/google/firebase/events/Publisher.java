// Stand-in for the Firebase component runtime class Publisher.
package com.google.firebase.events;

/** Sends events to the handlers subscribed to their type. */
public interface Publisher {
  void publish(Event<?> event);
}
