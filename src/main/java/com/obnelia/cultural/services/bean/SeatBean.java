/*
 * Both coordinates start at 0, so a seat not yet set reads as row 0, column 0.
 */
package com.obnelia.cultural.services.bean;

/**
 * One picked seat (row and column).
 */
public class SeatBean {
    private int row;
    private int column;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
