// Stand-in for the Firebase component runtime class Event.
package com.google.firebase.events;

/** An event of a given type carrying its payload; handlers subscribe by that type. */
public class Event<T> {
  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = type;
    this.payload = payload;
  }

  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
