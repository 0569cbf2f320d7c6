/*
 * Bottom popup with delete and cancel rows for a document where sharing is not offered. Both rows
 * are bound once the popup content is initialised. Each click is routed by view id to the
 * listener, and the popup then closes.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.ocr.one.R;

public class FileMoreNoShareView extends BottomPopupView implements View.OnClickListener {

    private RelativeLayout deleteDoc;
    private RelativeLayout cancelDoc;

    public interface OnFileNoShareViewListener{
        void onDeleteDoc();
        void onCancelBtn();
    }
    private OnFileNoShareViewListener onFileNoShareViewListener;
    public void setOnFileNoShareViewListener(OnFileNoShareViewListener onFileNoShareViewListener) {
        this.onFileNoShareViewListener = onFileNoShareViewListener;
    }

    public FileMoreNoShareView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        setListener();
    }

    private void assignViews(){
        deleteDoc = findViewById(R.id.noshare_deleteDOC);
        cancelDoc = findViewById(R.id.noshare_cancelDOC);
    }

    private void setListener(){
        deleteDoc.setOnClickListener(this);
        cancelDoc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither row reacts and the popup stays open.
        if(onFileNoShareViewListener==null){
            return;
        }
        switch (v.getId()){
            case R.id.noshare_deleteDOC:
                // The listener runs before dismiss, so its work starts while the popup is still
                // showing.
                onFileNoShareViewListener.onDeleteDoc();
                dismiss();
                break;
            case R.id.noshare_cancelDOC:
                onFileNoShareViewListener.onCancelBtn();
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.file_more_view_noshare;
    }
}
