/*
 * Bottom popup with a share row and a cancel row. Both rows send their clicks to a single listener
 * method that receives the tapped view, and the popup then closes.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.ocr.one.R;

public class ShareView extends BottomPopupView implements View.OnClickListener {

    private RelativeLayout shareDOC;
    private RelativeLayout cancelBtn;



    public interface OnShareClickListener{
        void onShareClickListener(View view);
    }
    private OnShareClickListener onShareClickListener;
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public ShareView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        setListener();
    }

    private void assignViews(){
        shareDOC = findViewById(R.id.shareDOC);
        cancelBtn = findViewById(R.id.cancelBtn);
    }

    private void setListener(){
        shareDOC.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(onShareClickListener==null){
            return;
        }
        // The share and cancel rows both arrive here with no filtering. The listener tells them
        // apart by the view's id, and the popup closes either way.
        onShareClickListener.onShareClickListener(v);
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_file_view;
    }
}
