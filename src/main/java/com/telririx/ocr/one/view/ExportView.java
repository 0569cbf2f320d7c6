/*
 * Bottom popup that offers export as DOC, PDF or TXT, plus a cancel row. After the library sets up
 * the popup content, the four rows are bound and all send clicks to one handler. That handler maps
 * the clicked row's id to the matching listener method.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.ocr.one.R;

public class ExportView extends BottomPopupView implements View.OnClickListener {

    private RelativeLayout exportDOC;
    private RelativeLayout exportPDF;
    private RelativeLayout exportTXT;
    private RelativeLayout cancelBtn;

    public interface OnExportListener{
        void onExportDoc();
        void onExportPdf();
        void onExportTxt();
        void onCancelBtn();
    }
    private OnExportListener onExportListener;
    public void setOnExportListener(OnExportListener onExportListener) {
        this.onExportListener = onExportListener;
    }

    public ExportView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        setListener();
    }

    private void assignViews(){
        exportDOC = findViewById(R.id.exportDOC);
        exportPDF = findViewById(R.id.exportPDF);
        exportTXT = findViewById(R.id.exportTXT);
        cancelBtn = findViewById(R.id.cancelBtn);
    }

    private void setListener(){
        exportDOC.setOnClickListener(this);
        exportPDF.setOnClickListener(this);
        exportTXT.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set, and the popup stays open.
        if(onExportListener==null){
            return;
        }
        // No branch dismisses the popup, not even cancel, so closing it is left to the listener.
        switch (v.getId()){
            case R.id.exportDOC:
                onExportListener.onExportDoc();
                break;
            case R.id.exportPDF:
                onExportListener.onExportPdf();
                break;
            case R.id.exportTXT:
                onExportListener.onExportTxt();
                break;
            case R.id.cancelBtn:
                onExportListener.onCancelBtn();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.export_view;
    }
}
