/*
 * Stand-in for XPopup's com.lxj.xpopup.impl.InputConfirmPopupView (library not served): the confirm
 * dialog with an EditText, prefilled with inputContent and hinted with hint; confirm hands the
 * field's text to the listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {

    private final CharSequence inputContent, hint;
    private final OnInputConfirmListener inputListener;
    private EditText etInput;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 CharSequence hint, OnInputConfirmListener inputListener, OnCancelListener cancelListener) {
        super(context, title, content, null, cancelListener);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputListener = inputListener;
    }

    @Override
    protected void addField(LinearLayout parent) {
        etInput = new EditText(getContext());
        etInput.setSingleLine();
        etInput.setHint(hint);
        if (inputContent != null) {
            etInput.setText(inputContent);
            etInput.setSelection(inputContent.length());
        }
        parent.addView(etInput);
        etInput.requestFocus();
    }

    @Override
    protected void onConfirmClick() {
        if (inputListener != null) inputListener.onConfirm(etInput.getText().toString());
    }
}
