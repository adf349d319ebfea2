package com.dralavia.guessthepicture;

/**
 * Accept, decline and dismiss hooks.
 */
public interface ViewCallbacks {
     void onAccept();

     void onDecline();

     void onDismiss();
}
