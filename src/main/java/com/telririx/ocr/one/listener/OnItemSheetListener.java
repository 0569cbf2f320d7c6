/*
 * Single-method callback that passes an int position for a sheet item to the implementer.
 */
package com.telririx.ocr.one.listener;

public interface OnItemSheetListener {
    void onItemSheet(int pos);
}
