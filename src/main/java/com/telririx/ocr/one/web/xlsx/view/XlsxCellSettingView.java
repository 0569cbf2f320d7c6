/*
 * Shows the row, column and merge actions for the current cell selection and turns taps into calls
 * on an OnXlsxListener. The constructor inflates the layout, finds its views, registers this view
 * as their click handler and adds the layout as its only child. setStyles stores a StylesData and
 * redraws labels, section visibility and the merge button from it. onClick later reads the same
 * stored object to choose between merging and unmerging, so setStyles must have run with a
 * non-null value before the merge button is tapped.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.StylesData;

/**
 * 单元格设置
 */
public class XlsxCellSettingView extends LinearLayout implements View.OnClickListener {
    private OnXlsxListener onXlsxListener;
    /**
     * Kept from the last non-null setStyles call; null until then.
     */
    private StylesData stylesData;

    public void setOnXlsxListener(OnXlsxListener onXlsxListener) {
        this.onXlsxListener = onXlsxListener;
    }

    private TextView tvMergeCellAndCancel;//合并单元格，取消合并
    private TextView tvAddRowAbove;//在上方添加行
    private TextView tvAddRowBelow;//在下方添加行
    private TextView tvDelRow;//删除行

    private TextView tvAddColLeft;//在左侧添加列
    private TextView tvAddColRight;//在右侧添加列
    private TextView tvDelCol;//删除列

    private LinearLayout llRow;//行操作
    private LinearLayout llCol;//列操作
    private LinearLayout llMerge;//合并单元格操作


    private View view;
    private LinearLayout.LayoutParams layoutParams;

    public XlsxCellSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so no layout params come from the XML root; they are set by
        // hand on the next lines to fill this view.
        view = LayoutInflater.from(context).inflate(R.layout.xlsx_cell_setting, null);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // Views must be found before setListener runs, because it calls methods on them.
        initViews();
        setListener();
        this.addView(view);
    }

    public void setStyles(StylesData stylesData) {
        // A null argument is ignored, which keeps the previous styles and UI.
        if (stylesData != null) {
            this.stylesData = stylesData;
            setUIStyles();
        }
    }

    private void setUIStyles() {
        if (stylesData != null) {
            // Any exception ends the update silently, leaving the changes made so far in place.
            try {
                tvDelRow.setText("删除" + stylesData.getRowNum() + "行");
                tvDelCol.setText("删除" + stylesData.getColumnNum() + "列");
                // All three sections are first made visible, so a section hidden for an earlier
                // selection comes back; each test below can only hide it again.
                llCol.setVisibility(VISIBLE);
                llRow.setVisibility(VISIBLE);
                llMerge.setVisibility(VISIBLE);
                // A selection that covers every column, for example 5 of 5 columns, hides the
                // column actions; the row check below works the same way.
                if (stylesData.getColumnNum() == stylesData.getAllColumnNum()) {
                    llCol.setVisibility(GONE);
                }
                if (stylesData.getRowNum() == stylesData.getAllRowNum()) {
                    llRow.setVisibility(GONE);
                }
                int iconID = R.mipmap.icon_merge_cell_no;
                int colorID = R.color.colorAAA;
                int strID = R.string.merge_cell;
                // The defaults describe a disabled button, and merging becomes possible once the
                // selection spans more than one row or column. For example, 1 row by 3 columns
                // enables the button, and isMerge then picks the cancel icon and text instead of
                // the merge ones.
                if (stylesData.getRowNum() > 1 || stylesData.getColumnNum() > 1) {
                    tvMergeCellAndCancel.setEnabled(true);
                    colorID = R.color.color_404040;
                    if (stylesData.isMerge()) {
                        iconID = R.mipmap.icon_cancel_merge;
                        strID = R.string.merge_cell_cancel;
                    } else {
                        iconID = R.mipmap.icon_merge_cell;
                    }
                } else {
                    tvMergeCellAndCancel.setEnabled(false);
                }
                Drawable orgDrawable = this.getResources().getDrawable(iconID);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this step the icon would have zero size.
                orgDrawable.setBounds(0, 0, orgDrawable.getMinimumWidth(), orgDrawable.getMinimumHeight());
                tvMergeCellAndCancel.setCompoundDrawables(orgDrawable, null, null, null);

                tvMergeCellAndCancel.setTextColor(ContextCompat.getColor(getContext(), colorID));
                tvMergeCellAndCancel.setText(getResources().getString(strID));
                // The merge section is hidden when the selection spans all rows or all columns,
                // even if the button was just enabled.
                if (stylesData.getRowNum() == stylesData.getAllRowNum() || stylesData.getColumnNum() == stylesData.getAllColumnNum()) {
                    llMerge.setVisibility(GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    private void setListener() {
        tvMergeCellAndCancel.setOnClickListener(this);
        tvAddRowAbove.setOnClickListener(this);
        tvAddRowBelow.setOnClickListener(this);
        tvDelRow.setOnClickListener(this);
        tvAddColLeft.setOnClickListener(this);
        tvAddColRight.setOnClickListener(this);
        tvDelCol.setOnClickListener(this);
    }

    private void initViews() {
        llCol = view.findViewById(R.id.llCol);
        llRow = view.findViewById(R.id.llRow);
        llMerge = view.findViewById(R.id.llMerge);
        tvMergeCellAndCancel = view.findViewById(R.id.tvMergeCellAndCancel);
        tvAddRowAbove = view.findViewById(R.id.tvAddRowAbove);
        tvAddRowBelow = view.findViewById(R.id.tvAddRowBelow);
        tvDelRow = view.findViewById(R.id.tvDelRow);
        tvAddColLeft = view.findViewById(R.id.tvAddColLeft);
        tvAddColRight = view.findViewById(R.id.tvAddColRight);
        tvDelCol = view.findViewById(R.id.tvDelCol);
    }

    @Override
    public void onClick(View v) {
        if (onXlsxListener == null) {
            return;
        }
        if (v.getId() == R.id.tvMergeCellAndCancel) {
            if (stylesData.isMerge()) {
                onXlsxListener.cancelRangeMerge();
            } else {
                onXlsxListener.setRangeMerge();
            }
        } else if (v.getId() == R.id.tvAddRowAbove) {
            // The view sends 0 for the insert-above and insert-left buttons and 1 for insert-below
            // and insert-right.
            onXlsxListener.insertRow(0);
        } else if (v.getId() == R.id.tvAddRowBelow) {
            onXlsxListener.insertRow(1);
        } else if (v.getId() == R.id.tvDelRow) {
            onXlsxListener.deleteRow();
        } else if (v.getId() == R.id.tvAddColLeft) {
            onXlsxListener.insertColumn(0);
        } else if (v.getId() == R.id.tvAddColRight) {
            onXlsxListener.insertColumn(1);
        } else if (v.getId() == R.id.tvDelCol) {
            onXlsxListener.deleteColumn();
        }
    }
}
