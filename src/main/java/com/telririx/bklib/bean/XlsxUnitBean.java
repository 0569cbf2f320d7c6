package com.telririx.bklib.bean;

import java.util.List;

/**
 * One table cell: the rows and columns it spans and its text.
 */
public class XlsxUnitBean {

    /**
     * A list of row indexes. For example, [0, 1] is a cell merged across two rows.
     */
    private List<Integer> row;
    private List<Integer> column;
    private String word;

    public List<Integer> getRow() {
        return row;
    }

    public List<Integer> getColumn() {
        return column;
    }

    public String getWord() {
        return word;
    }
}
