/*
 * Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (library not served): a centred dialog
 * built in code with a title, a message and cancel / confirm buttons. Cancel always closes it;
 * confirm closes it unless the builder said autoDismiss(false).
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Unlike the library's ConfirmPopupView, which inflates a bundled layout resource when no layout
 * id is bound, getImplLayoutId returns 0 here, so BasePopupView inflates nothing and
 * initPopupContent draws the whole dialog in code with fixed sizes and colours.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    private final CharSequence title, content;
    private CharSequence cancelText = "取消", confirmText = "确定";
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    public boolean hideCancel;
    protected TextView tvCancel, tvConfirm;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /** An empty text keeps the default label. */
    public ConfirmPopupView setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) confirmText = text;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) cancelText = text;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * dp);
        setBackground(background);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding((int) (20 * dp), (int) (18 * dp), (int) (20 * dp), (int) (6 * dp));
        addText(box, title, 18).setTypeface(Typeface.DEFAULT_BOLD);
        addText(box, content, 15);
        addField(box);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        tvCancel = addText(buttons, cancelText, 16);
        tvConfirm = addText(buttons, confirmText, 16);
        tvCancel.setVisibility(hideCancel ? GONE : VISIBLE);
        tvConfirm.setTextColor(Color.parseColor("#0188FB"));
        for (TextView tv : new TextView[]{tvCancel, tvConfirm}) {
            tv.setPadding((int) (16 * dp), (int) (12 * dp), (int) (4 * dp), (int) (12 * dp));
            tv.setOnClickListener(this);
        }
        box.addView(buttons);
        addView(box);
    }

    /** Adds a text line; an empty one is added hidden. */
    protected TextView addText(LinearLayout parent, CharSequence text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(0, 0, 0, (int) (10 * getResources().getDisplayMetrics().density));
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        parent.addView(tv);
        return tv;
    }

    /** Room for the input dialog's field, between the message and the buttons. */
    protected void addField(LinearLayout parent) {
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else {
            onConfirmClick();
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}
