/*
 * Class declared with no members, so it holds no state.
 */
package com.dralavia.guessthepicture;

class EmptyHolder {
}
