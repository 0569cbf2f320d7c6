/*
 * Stand-in for XPopup (com.lxj.xpopup), a popup library that no registry serves. Only the
 * builder options and popups the app calls: custom popups, confirm and input dialogs.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    /** Collects the options and hands them to the popup it builds; the popup reads the public fields. */
    public static class Builder {
        private final Context context;
        public boolean backPressed = true, touchOutside = true, autoDismiss = true, destroyOnDismiss, softInput;

        public Builder(Context context) {
            this.context = context;
        }

        /** Accepted for the callers; this stand-in draws no status-bar shadow either way. */
        public Builder hasStatusBarShadow(boolean shadow) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            backPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            touchOutside = dismiss;
            return this;
        }

        /** When false, the confirm button leaves the dialog open and the listener dismisses it. */
        public Builder autoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        /** When true, the content is dropped on dismiss and built again on the next show. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            destroyOnDismiss = destroy;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            softInput = open;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = this;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, confirmListener, cancelListener);
            popup.setCancelText(cancelText).setConfirmText(confirmText);
            popup.hideCancel = isHideCancel;
            asCustom(popup);
            return popup;
        }

        /** bindLayoutId is ignored (the callers pass 0): the dialog is always built in code. */
        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener confirmListener,
                                                    OnCancelListener cancelListener, int bindLayoutId) {
            InputConfirmPopupView popup = new InputConfirmPopupView(context, title, content, inputContent, hint,
                    confirmListener, cancelListener);
            asCustom(popup);
            return popup;
        }
    }
}
