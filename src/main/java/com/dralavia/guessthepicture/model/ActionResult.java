/*
 * Possible outcomes returned by a game action, including removal from a wrong answer.
 */
package com.dralavia.guessthepicture.model;

public enum ActionResult {
    OK,
    UNAVAILABLE,
    REMOVED_FROM_WRONG_ANSWER
}
