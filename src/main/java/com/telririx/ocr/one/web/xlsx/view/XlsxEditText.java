/*
 * Overrides input connection creation to record the action bits of imeOptions and strip
 * IME_FLAG_NO_ENTER_ACTION before the keyboard reads them; getImeActions exposes the recorded
 * action.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**EditText that remembers the requested IME action and keeps the Enter key active*/
@SuppressLint("AppCompatCustomView")
public class XlsxEditText extends EditText {

    private int imeActions;

    public XlsxEditText(Context context) {
        super(context);
    }

    public XlsxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XlsxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XlsxEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Read before the flag is cleared; the mask keeps only the action value, such as
        // IME_ACTION_DONE, and drops all flag bits.
        imeActions = outAttrs.imeOptions & (EditorInfo.IME_MASK_ACTION);
        if (null != inputConnection) {
            // Multi-line fields set this flag, which makes keyboards show a plain Enter; removing
            // it lets Enter trigger the action.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return inputConnection;
    }

    /**
     * Returns 0 until the first input connection has been created.
     */
    public int getImeActions() {
        return imeActions;
    }
}
