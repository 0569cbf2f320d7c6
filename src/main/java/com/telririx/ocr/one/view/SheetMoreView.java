/*
 * Bottom popup for a spreadsheet sheet that shows its name and offers rename, delete and cancel.
 * The name can be set before the views exist: setXlsxName keeps rescheduling itself through the
 * handler until the popup content has been initialised and tvXlsxName is bound.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.listener.OnSheetListener;

public class SheetMoreView extends BottomPopupView implements View.OnClickListener {

    /**
     * Created on the constructing thread's looper, so the delayed retries in setXlsxName run on
     * that thread.
     */
    private Handler handler = new Handler();
    private OnSheetListener onSheetListener;
    private TextView tvRename;
    private TextView tvDelete;
    private TextView tvCancel;

    private TextView tvXlsxName;

    public SheetMoreView(Context context) {
        super(context);
    }

    public void setOnSheetListener(OnSheetListener onSheetListener) {
        this.onSheetListener = onSheetListener;
    }

    private void assignViews(){
        tvRename = findViewById(R.id.tvRename);
        tvDelete = findViewById(R.id.tvDelete);
        tvCancel = findViewById(R.id.tvCancel);
        tvXlsxName = findViewById(R.id.tvDocName);
    }

    public void setXlsxName(String name){
        // A null or empty name is ignored and keeps whatever text the view already shows.
        if(StringUtils.isEmpty(name)){
            return;
        }
        if (tvXlsxName != null) {
            tvXlsxName.setText(name);
        }else{
            // Views are not bound yet; retry once the popup content is created
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Repeats every 100 ms with no retry limit until the view is bound.
                    setXlsxName(name);
                }
            },100);
        }
    }

    private void setListener(){
        tvRename.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        setListener();
    }

    @Override
    public void onClick(View v) {

        // Cancel closes the popup even when no listener is set. With a listener, execution falls
        // through and dismiss is called a second time.
        if(v.getId()==R.id.tvCancel){
            dismiss();
        }

        if(onSheetListener==null){
            return;
        }

        // The popup is dismissed before the rename or delete callback runs.
        dismiss();

        if(v.getId()==R.id.tvRename){
            onSheetListener.onSheetRename();
        }else if(v.getId()==R.id.tvDelete){
            onSheetListener.onSheetDelete();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetmoreview;
    }
}
