/*
 * Shows a bottom popup that lists sheet names under a header row and reports which row was tapped.
 * Callers may call setXlsxName and setSheets before the popup content is built. The name is
 * retried every 100 ms until the title view is bound. The sheet list and selected index are stored
 * so that initPopupContent can build the adapter from them. A row tap passes the ListView position
 * to OnItemSheetListener and then dismisses the popup, and the list height is capped at half the
 * screen.
 */
package com.telririx.ocr.one.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.SheetMoreAdapter;
import com.telririx.ocr.one.listener.OnItemSheetListener;

import java.util.List;

/**
 * 表格工作表选择弹窗
 */

public class XlsxSheetMoreView extends BottomPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private OnItemSheetListener onItemSheetListener;
    private ListView lvSheets;
    private TextView tvXlsxName;
    private TextView tvCancel;
    private List<String> listSheets;
    private SheetMoreAdapter sheetMoreAdapter;
    /**
     * Handed to SheetMoreAdapter together with the sheet list; it stays 0 until setSheets is
     * called.
     */
    private int selectPos;  //默认选中
    private View addView;
    /**
     * Created with the constructing thread's looper; setXlsxName posts its retries through it.
     */
    private Handler handler = new Handler();

    //region   ######################-Public Construction Method-######################
    public XlsxSheetMoreView(Context context) {
        super(context);
        // Inflated once with no parent and attached as the list header in initPopupContent, so it
        // sits above every sheet row.
        addView = LayoutInflater.from(context).inflate(R.layout.sheetadditem,null);
    }

    //endregion######################-Public Construction Method-######################

    //region   ######################-Public Method-######################
    public void setOnItemSheetListener(OnItemSheetListener onItemSheetListener) {
        this.onItemSheetListener = onItemSheetListener;
    }
    //endregion ######################-Public Method-######################

    //绑定控件
    private void assignViews() {
        lvSheets = (ListView) findViewById(R.id.lvSheets);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvXlsxName = (TextView) findViewById(R.id.tvDocName);
    }

    //设置文档名称，控件未创建时延后重试
    public void setXlsxName(String name) {
        // Names that StringUtils.isEmpty rejects are ignored, so no retry is scheduled for them.
        if (!StringUtils.isEmpty(name)) {
            if (tvXlsxName != null) {
                tvXlsxName.setText(name);
            } else {
                // tvXlsxName is bound only by assignViews during initPopupContent; until then the
                // call reposts itself every 100 ms with no retry limit.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setXlsxName(name);
                    }
                },100);
            }
        }
    }

    //设置列表
    public void setSheets(List<String> listSheets, int selectPos) {
        this.listSheets = listSheets;
        this.selectPos = selectPos;
        // If the list view is not bound yet, this adapter is never attached; initPopupContent
        // builds a fresh one from the stored list and index.
        sheetMoreAdapter = new SheetMoreAdapter(listSheets, this.selectPos);
        if (lvSheets != null) {
            lvSheets.setAdapter(sheetMoreAdapter);
        }
    }

    //region   ######################-Lifecycle-######################
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        sheetMoreAdapter = new SheetMoreAdapter(listSheets, selectPos);
        if (lvSheets != null) {
            // Added before setAdapter, which older Android releases require for header views; the
            // header then takes list position 0.
            lvSheets.addHeaderView(addView);
            lvSheets.setAdapter(sheetMoreAdapter);
        }

        lvSheets.setOnItemClickListener(this);
        tvCancel.setOnClickListener(this);
    }
    //endregion ######################-Lifecycle-######################

    @Override
    protected int getImplLayoutId() {
        return R.layout.xlsxsheetmoreview;
    }

    //region   ######################-OnClickListener-######################
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
    //endregion ######################-OnClickListener-######################

    //最大高度。
    @Override
    protected int getMaxHeight() {
        // Half the screen height truncated to int, e.g. a 2340 px screen gives 1170 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .5f);
    }

    //region   ######################-ClickListener-######################
    //列表中的项单击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header view, so the header arrives as 0 and the first sheet as 1.
        if (onItemSheetListener != null) {
            onItemSheetListener.onItemSheet(position);
        }
        dismiss();
    }
    //endregion ######################-ClickListener-######################

}
