package com.telririx.bklib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A plain EditText, as the phone-binding and formula layouts use it.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Only the XML inflation constructor exists, so it cannot be built from code with a context
     * alone.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
