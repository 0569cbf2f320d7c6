/*
 * Centred dialog for accepting the user terms, with links to the protocol and privacy texts and
 * buttons to agree or decline. The views are bound and wired in onCreate, and the title is drawn
 * bold. Every click is forwarded by view id to one listener method, and the dialog itself never
 * closes on a click.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.telririx.ocr.one.R;

public class UserAgreeView extends CenterPopupView implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvProtocol;
    private TextView tvPrivacy;
    private TextView tvAgreement;
    private TextView tvAgreeNo;

    public interface OnUserAgreeListener{
        void onAgreeNo();
        void onAgree();
        void onPrivacy();
        void onProtocol();
    }
    private OnUserAgreeListener onUserAgreeListener;
    public void setOnUserAgreeListener(OnUserAgreeListener onUserAgreeListener) {
        this.onUserAgreeListener = onUserAgreeListener;
    }

    public UserAgreeView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The library's onCreate runs first, so the layout is present before the lookups below.
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvProtocol = findViewById(R.id.tvProtocol);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvAgreeNo = findViewById(R.id.tvAgreeNo);
        // Fake bold thickens the stroke of the title's existing typeface rather than loading a
        // bold font.
        tvTitle.getPaint().setFakeBoldText(true);

        tvProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvAgreeNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if(onUserAgreeListener==null){
            return;
        }
        // No branch dismisses the dialog, so accepting or declining leaves closing it to the
        // listener.
        switch (v.getId()){
            case R.id.tvProtocol:
                onUserAgreeListener.onProtocol();
                break;
            case R.id.tvPrivacy:
                onUserAgreeListener.onPrivacy();
                break;
            case R.id.tvAgreement:
                onUserAgreeListener.onAgree();
                break;
            case R.id.tvAgreeNo:
                onUserAgreeListener.onAgreeNo();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.user_agree_view;
    }
}
