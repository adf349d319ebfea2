/*
 * Outcome codes for a typing action, from success to word guessed.
 */
package com.dralavia.guessthepicture.model;

public enum TypeResult {
    TYPE_OK,
    WRONG_WORD,
    TYPE_ERROR,
    NO_SPACE,
    WORD_GUESSED,
}
