/*
 * Mutable grid cell holding its row, column, opened flag and a moves count. Row and column are not
 * constructor arguments, so they stay 0 until setRow and setColumn are called.
 */
package com.dralavia.guessthepicture.model;

public class Cell {

    private int row;
    private int column;
    private boolean opened;
    private int moves;

    public Cell(boolean opened, int moves) {
        this.opened = opened;
        this.moves = moves;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getMoves() {
        return moves;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }
}
