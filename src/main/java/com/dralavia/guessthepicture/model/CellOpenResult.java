/*
 * Possible outcomes of trying to open a cell: success or one reason for refusal.
 */
package com.dralavia.guessthepicture.model;

public enum CellOpenResult {
    SUCCESS,
    CELL_ALREADY_OPENED,
    OUT_OF_RANGE,
    NO_MORE_MOVES_AVAILABLE
}
