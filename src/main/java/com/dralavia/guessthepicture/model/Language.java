/*
 * Supported languages: seven constants, declared from ENGLISH to RUSSIAN.
 */
package com.dralavia.guessthepicture.model;

public enum Language {
    ENGLISH,
    GERMAN,
    FRENCH,
    ITALIAN,
    SPANISH,
    PORTUGUESE,
    RUSSIAN
}
