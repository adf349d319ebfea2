/*
 * An empty class with no fields or methods.
 */
package com.dralavia.guessthepicture;

class UnusedMarker {
}
