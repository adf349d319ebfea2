/*
 * Callback pair for a primary and a secondary action.
 */
package com.dralavia.guessthepicture;

public interface GameCallbacks {
     void onPrimaryAction();

     void onSecondaryAction();
}
