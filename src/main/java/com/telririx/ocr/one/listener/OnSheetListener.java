/*
 * Callback pair with no arguments for renaming or deleting a sheet, so the implementer must
 * already know which sheet is meant.
 */
package com.telririx.ocr.one.listener;

public interface OnSheetListener {
    void onSheetRename();

    void onSheetDelete();
}
