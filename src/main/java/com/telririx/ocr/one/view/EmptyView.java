/*
 * Placeholder shown when a list has nothing to display. It inflates its own icon and message
 * layout into itself and raises the message away from the bottom edge.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telririx.bklib.activity.BaseApplication;
import com.telririx.ocr.one.R;

public class EmptyView extends RelativeLayout {

    private ImageView ivEmptyIcon;
    private TextView tvEmptyTxt;

    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.emptyview, this);

        ivEmptyIcon = findViewById(R.id.ivEmptyIcon);
        tvEmptyTxt = findViewById(R.id.tvEmptyTxt);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is a fifth of the height held in BaseApplication, so a height of 1920
        // gives 384. These new layout params replace any margins the layout file set on this text
        // view.
        params.setMargins(0,0,0, BaseApplication.height/5);
        tvEmptyTxt.setLayoutParams(params);
    }
}
