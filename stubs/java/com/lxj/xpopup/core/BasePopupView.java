/*
 * Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (library not served). The popup is a
 * FrameLayout shown as the content of an android.app.Dialog. On the first show (and again after a
 * destroying dismiss) it inflates getImplLayoutId() into itself in initPopupContent(), then calls
 * onCreate(); subclasses look their views up after super.initPopupContent().
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {

    /** The options of the builder that showed it; defaults when shown without one. */
    public XPopup.Builder popupInfo;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Inflates the layout; a layout without its own background gets a white one. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            if (getChildAt(0).getBackground() == null) setBackgroundColor(Color.WHITE);
        }
    }

    protected void onCreate() {
    }

    /** A positive value caps the popup's height in pixels. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Centred at 80% of the screen width; BottomPopupView docks at the bottom instead. */
    protected void placeWindow(Window window) {
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * .8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > max))
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public BasePopupView show() {
        if (popupInfo == null) popupInfo = new XPopup.Builder(getContext());
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            placeWindow(dialog.getWindow());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (popupInfo.destroyOnDismiss) {
                        removeAllViews();
                        created = false;
                    }
                }
            });
        }
        dialog.setCancelable(popupInfo.backPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.touchOutside);
        if (popupInfo.softInput)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
