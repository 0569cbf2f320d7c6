/*
 * Shows border controls for the selected cells: eight buttons that pick which borders to draw,
 * three that pick the line style, and an embedded XlsxColorView for the colour. Taps become calls
 * on an OnXlsxListener, and setOnXlsxListener also hands that listener to the colour view.
 * setBorderData works in the other direction, highlighting the current line style and showing the
 * current colour. Tapping a style does not highlight it by itself, so the highlight changes only
 * when setBorderData is called.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.BorderData;

/**
 * 单元格样式
 */
public class XlsxCellStyleView extends LinearLayout implements View.OnClickListener {
    private OnXlsxListener onXlsxListener;

    public void setOnXlsxListener(OnXlsxListener onXlsxListener) {
        this.onXlsxListener = onXlsxListener;
        // xlsxColor is found during construction, so it is normally set by now; the check covers a
        // layout without that view. The 2 is passed through as given.
        if (null != xlsxColor) {
            xlsxColor.setOnXlsxListener(this.onXlsxListener, 2);
        }
    }

    /**
     * An #AARRGGBB string with alpha A0, used to highlight the selected line style.
     */
    private String themeColor = "#A00188fb";

    public void setThemeColor(String color) {
        // Expects a #RRGGBB value: the first character is dropped and A0 is added in front, so
        // "#0188fb" becomes "#A00188fb", the default. A null argument throws, and so does an empty
        // string. Only later setBorderData calls use the new value.
        themeColor = "#A0" + color.substring(1);
    }

    //颜色选择
    private XlsxColorView xlsxColor;

    //快速边框设置
    private ImageButton ibtnBorderAll;//全边框
    private ImageButton ibtnBorderOutline;//外侧边框
    private ImageButton ibtnBorderInside;//内侧边框
    private ImageButton ibtnBorderNone;//无边框
    private ImageButton ibtnBorderLeft;//左侧边框
    private ImageButton ibtnBorderRight;//右侧边框
    private ImageButton ibtnBorderTop;//上边框
    private ImageButton ibtnBorderBottom;//下边框

    //边框样式设置
    private TextView tvThinLine;//细线
    private TextView tvThickLine;//粗线
    private TextView tvDottedLine;//虚线

    private View view;
    private LinearLayout.LayoutParams layoutParams;

    public XlsxCellStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.xlsx_cell_style, null);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // setListener calls methods on the views that initViews finds, so initViews must run
        // first.
        initViews();
        setListener();
        this.addView(view);
    }

    public void setBorderData(BorderData data) {
        if (data != null) {
            // Exceptions are swallowed; if parseColor rejects themeColor, the labels keep the
            // reset colour.
            try {
                // All three labels are first reset to the normal colour, so only one stays
                // highlighted after the style changes.
                tvThinLine.setTextColor(ContextCompat.getColor(getContext(), R.color.color_404040));
                tvDottedLine.setTextColor(ContextCompat.getColor(getContext(), R.color.color_404040));
                tvThickLine.setTextColor(ContextCompat.getColor(getContext(), R.color.color_404040));
                // The codes 1, 4 and 13 match the ones onClick sends for thin, dotted and thick
                // lines; any other style leaves all three labels in the normal colour.
                if (data.getBorderStyle() == 1) {
                    tvThinLine.setTextColor(Color.parseColor(themeColor));
                } else if (data.getBorderStyle() == 4) {
                    tvDottedLine.setTextColor(Color.parseColor(themeColor));
                } else if (data.getBorderStyle() == 13) {
                    tvThickLine.setTextColor(Color.parseColor(themeColor));
                }
                // An empty or null colour leaves the colour view as it was.
                if (!StringUtils.isEmpty(data.getBorderColor()) && xlsxColor != null) {
                    xlsxColor.setTextColor(data.getBorderColor());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setListener() {
        ibtnBorderAll.setOnClickListener(this);
        ibtnBorderOutline.setOnClickListener(this);
        ibtnBorderInside.setOnClickListener(this);
        ibtnBorderNone.setOnClickListener(this);
        ibtnBorderLeft.setOnClickListener(this);
        ibtnBorderRight.setOnClickListener(this);
        ibtnBorderTop.setOnClickListener(this);
        ibtnBorderBottom.setOnClickListener(this);

        tvThinLine.setOnClickListener(this);
        tvThickLine.setOnClickListener(this);
        tvDottedLine.setOnClickListener(this);
    }

    private void initViews() {
        xlsxColor = view.findViewById(R.id.xlsxColor);
        ibtnBorderAll = view.findViewById(R.id.ibtnBorderAll);
        ibtnBorderOutline = view.findViewById(R.id.ibtnBorderOutline);
        ibtnBorderInside = view.findViewById(R.id.ibtnBorderInside);
        ibtnBorderNone = view.findViewById(R.id.ibtnBorderNone);
        ibtnBorderLeft = view.findViewById(R.id.ibtnBorderLeft);
        ibtnBorderRight = view.findViewById(R.id.ibtnBorderRight);
        ibtnBorderTop = view.findViewById(R.id.ibtnBorderTop);
        ibtnBorderBottom = view.findViewById(R.id.ibtnBorderBottom);
        tvThinLine = view.findViewById(R.id.tvThinLine);
        tvThickLine = view.findViewById(R.id.tvThickLine);
        tvDottedLine = view.findViewById(R.id.tvDottedLine);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (onXlsxListener == null) {
            return;
        }
        // Line styles go out as numeric codes and border buttons as fixed strings, each passed
        // unchanged to the listener.
        if (v.getId() == R.id.tvThinLine) {
            onXlsxListener.setBorderStyle(1);
        } else if (v.getId() == R.id.tvThickLine) {
            onXlsxListener.setBorderStyle(13);
        } else if (v.getId() == R.id.tvDottedLine) {
            onXlsxListener.setBorderStyle(4);
        } else if (v.getId() == R.id.ibtnBorderAll) {
            onXlsxListener.setBorderType("border-all");
        } else if (v.getId() == R.id.ibtnBorderOutline) {
            onXlsxListener.setBorderType("border-outside");
        } else if (v.getId() == R.id.ibtnBorderInside) {
            onXlsxListener.setBorderType("border-inside");
        } else if (v.getId() == R.id.ibtnBorderNone) {
            onXlsxListener.setBorderType("border-none");
        } else if (v.getId() == R.id.ibtnBorderLeft) {
            onXlsxListener.setBorderType("border-left");
        } else if (v.getId() == R.id.ibtnBorderRight) {
            onXlsxListener.setBorderType("border-right");
        } else if (v.getId() == R.id.ibtnBorderTop) {
            onXlsxListener.setBorderType("border-top");
        } else if (v.getId() == R.id.ibtnBorderBottom) {
            onXlsxListener.setBorderType("border-bottom");
        }
    }
}
