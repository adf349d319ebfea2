/*
 * Two currency kinds, coins and tiles, with no extra data.
 */
package com.dralavia.guessthepicture;

public enum CurrencyType {
    COINS, TILE;
}
