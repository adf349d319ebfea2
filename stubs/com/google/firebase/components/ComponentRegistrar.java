// Stand-in for the Firebase component runtime class ComponentRegistrar.
package com.google.firebase.components;

import java.util.List;

/** Hands a library's components to the runtime. */
public interface ComponentRegistrar {
  List<Component<?>> getComponents();
}
