package com.telririx.bklib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText that shows a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        showClear(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        if ((d[2] != null) == show) {
            return;
        }
        Drawable clear = show ? ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel) : null;
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], clear, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
