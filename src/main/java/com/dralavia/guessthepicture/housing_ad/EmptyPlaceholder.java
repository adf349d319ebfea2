/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.dralavia.guessthepicture.housing_ad;

class EmptyPlaceholder{
}
