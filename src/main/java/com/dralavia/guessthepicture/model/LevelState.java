/*
 * States a level can be in: opened, closed or completed.
 */
package com.dralavia.guessthepicture.model;

public enum LevelState {
    OPENED,
    CLOSED,
    COMPLETED
}
