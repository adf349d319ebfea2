// Stand-in for the Firebase component runtime class Subscriber.
package com.google.firebase.events;

import java.util.concurrent.Executor;

/** Registers handlers for an event type, run on the given executor or a default one. */
public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
