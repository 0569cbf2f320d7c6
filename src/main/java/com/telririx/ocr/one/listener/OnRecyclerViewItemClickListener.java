/*
 * Callback pair for list items that tells a tap from a long press and passes the view together
 * with its position.
 */
package com.telririx.ocr.one.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void OnItemClick(View view, int position);

    void OnItemLongClick(View view, int position);
}
