// Stand-in for the Firebase component runtime class Library.
package com.google.firebase.libraryinfo;

/** Describes the libraries in use as a user agent string. */
public interface Library {
  String getUserAgent();
}
