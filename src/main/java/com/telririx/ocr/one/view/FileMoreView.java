/*
 * Bottom popup with share, delete and cancel rows for a document. The rows are bound after the
 * library initialises the popup content. Each click is mapped by view id to one listener method,
 * and the popup then closes.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.ocr.one.R;

public class FileMoreView extends BottomPopupView implements View.OnClickListener {

    private RelativeLayout shareDoc;
    private RelativeLayout deleteDoc;
    private RelativeLayout cancelDoc;

    private Boolean needShare;

    public interface OnFileMoreListener{
        void onShareDoc();
        void onDeleteDoc();
        void onCancelBtn();
    }
    private OnFileMoreListener onFileMoreListener;
    public void setOnFileMoreListener(OnFileMoreListener onFileMoreListener) {
        this.onFileMoreListener = onFileMoreListener;
    }

    public FileMoreView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        setListener();
    }

    private void assignViews(){
        shareDoc = findViewById(R.id.shareDOC);
        deleteDoc = findViewById(R.id.deleteDOC);
        cancelDoc = findViewById(R.id.cancelDOC);
    }

    private void setListener(){
        shareDoc.setOnClickListener(this);
        deleteDoc.setOnClickListener(this);
        cancelDoc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, taps on every row are ignored and the popup does not close.
        if(onFileMoreListener==null){
            return;
        }
        switch (v.getId()){
            case R.id.shareDOC:
                onFileMoreListener.onShareDoc();
                // Each branch calls the listener first and dismisses afterwards, so the listener
                // still sees the popup open.
                dismiss();
                break;
            case R.id.deleteDOC:
                onFileMoreListener.onDeleteDoc();
                dismiss();
                break;
            case R.id.cancelDOC:
                onFileMoreListener.onCancelBtn();
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.file_more_view;
    }
}
