/*
 * Text-format toolbar for the sheet editor, built from one inflated layout. Three fields carry
 * state between calls: stylesData, the last selection state passed in; themeColor, the tint for
 * active buttons; and fontSize, which both the size buttons and each redraw write. setThemeColor
 * and setStyles both end in setUIStyles, which does nothing until a StylesData has arrived, so
 * their order doesn't matter. Taps go out only through the listener, and none is sent before
 * setOnXlsxListener.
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

import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.StylesData;

/**
 * 文字格式：粗体、斜体、下划线、删除线、字号、字体颜色、背景色、水平和垂直对齐。按钮只通知监听，
 * 哪些已生效由setStyles标出（图标染成主题色）
 */
public class XlsxTextFormatView extends LinearLayout implements View.OnClickListener {

    /**
     * Sizes the minus and plus buttons step through; a size between two steps goes to the nearer
     * step in the pressed direction.
     */
    private static final int[] FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};

    /**
     * Null until setOnXlsxListener is called; onClick returns early in that case, so earlier taps
     * are dropped.
     */
    private OnXlsxListener onXlsxListener;

    public void setOnXlsxListener(OnXlsxListener onXlsxListener) {
        this.onXlsxListener = onXlsxListener;
        // Colour 1 makes a swatch tap call setFontColor.
        if (xlsxFontColor != null) {
            // The null check covers a layout without the colour view, which findViewById would
            // leave null.
            xlsxFontColor.setOnXlsxListener(this.onXlsxListener, 1);
        }
    }

    /**
     * Default tint, already in the #AARRGGBB form that setThemeColor produces and Color.parseColor
     * accepts.
     */
    private String themeColor = "#A00188fb";
    /**
     * Last StylesData given to setStyles; while it is null, setUIStyles returns at once.
     */
    private StylesData stylesData;
    /**
     * Starts at 10, the same fallback setUIStyles uses for an unset size, so the label doesn't
     * jump when the first styles arrive with fs 0.
     */
    private int fontSize = 10;

    /**
     * Same form as XlsxCellStyleView: "#RRGGBB" becomes "#A0RRGGBB".
     */
    public void setThemeColor(String color) {
        // Example: "#1A2B3C" becomes "#A01A2B3C". color must be non-null and start with one
        // character to drop, such as '#'.
        themeColor = "#A0" + color.substring(1);
        // Re-tints the marked buttons at once; before any setStyles it has no effect.
        setUIStyles();
    }

    private ImageButton ibtnBold, ibtnItalic, ibtnUnderline, ibtnStrike;//粗体 斜体 下划线 删除线
    private ImageButton ibtnFontSizeDown, ibtnFontSizeUp;//字号减小 增大
    private TextView tvFontSize;//当前字号
    private ImageButton ibtnBackground;//背景色
    private ImageButton ibtnJustifyLeft, ibtnJustifyCenter, ibtnJustifyRight;//水平对齐
    private ImageButton ibtnVerticalTop, ibtnVerticalCenter, ibtnVerticalBottom;//垂直对齐
    private XlsxColorView xlsxFontColor;//字体颜色

    private View view;

    public XlsxTextFormatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, so the XML root's layout params are dropped; the next line sets
        // match_parent both ways before the view is added.
        view = LayoutInflater.from(context).inflate(R.layout.xlsx_text_format, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initViews must run before setListener, which attaches this view to the buttons it found,
        // and before any setUIStyles, which uses those fields.
        initViews();
        setListener();
        // The inflated layout becomes the only child, so this LinearLayout just wraps it.
        this.addView(view);
    }

    public void setStyles(StylesData stylesData) {
        // A null argument keeps the previous styles instead of clearing the buttons.
        if (stylesData != null) {
            this.stylesData = stylesData;
            setUIStyles();
        }
    }

    /**
     * ht: 0 centre, 1 left, 2 right; vt: 0 centre, 1 top, 2 bottom (as StylesData says). A fill
     * other than none or white marks the background button.
     */
    private void setUIStyles() {
        if (stylesData == null) {
            return;
        }
        // Example: fs 0 or -1 shows 10; fs 14 shows 14 and becomes the starting point for the next
        // size step.
        fontSize = stylesData.getFs() > 0 ? stylesData.getFs() : 10;
        tvFontSize.setText(String.valueOf(fontSize));
        mark(ibtnBold, stylesData.getBl() == 1);
        mark(ibtnItalic, stylesData.getIt() == 1);
        mark(ibtnUnderline, stylesData.getUn() == 1);
        mark(ibtnStrike, stylesData.getCl() == 1);
        String bg = stylesData.getBackgroundColor();
        // Only an empty string or white, in any letter case and with spaces around it, counts as
        // no fill: " #ffffff " is none, but "#fff" or "#FFFFFFFF" counts as a fill.
        mark(ibtnBackground, !StringUtils.isEmpty(bg) && !bg.trim().equalsIgnoreCase("#FFFFFF"));
        // For each axis, codes 0 to 2 mark exactly one of its three buttons, and any other code
        // leaves all three unmarked.
        mark(ibtnJustifyCenter, stylesData.getHt() == 0);
        mark(ibtnJustifyLeft, stylesData.getHt() == 1);
        mark(ibtnJustifyRight, stylesData.getHt() == 2);
        mark(ibtnVerticalCenter, stylesData.getVt() == 0);
        mark(ibtnVerticalTop, stylesData.getVt() == 1);
        mark(ibtnVerticalBottom, stylesData.getVt() == 2);
        // An empty or missing colour leaves the swatch as it was, so the last colour stays on
        // screen.
        if (!StringUtils.isEmpty(stylesData.getFc())) {
            xlsxFontColor.setTextColor(stylesData.getFc());
        }
    }

    private void mark(ImageButton ibtn, boolean on) {
        // The selected state drives any selector drawable and the colour filter gives the visible
        // tint, so each style button goes through here to keep the two in step.
        ibtn.setSelected(on);
        if (on) {
            // themeColor is parsed on every call; a value Color.parseColor rejects throws here.
            ibtn.setColorFilter(Color.parseColor(themeColor));
        } else {
            ibtn.clearColorFilter();
        }
    }

    private void initViews() {
        ibtnBold = view.findViewById(R.id.ibtnBold);
        ibtnItalic = view.findViewById(R.id.ibtnItalic);
        ibtnUnderline = view.findViewById(R.id.ibtnUnderline);
        ibtnStrike = view.findViewById(R.id.ibtnStrike);
        ibtnFontSizeDown = view.findViewById(R.id.ibtnFontSizeDown);
        ibtnFontSizeUp = view.findViewById(R.id.ibtnFontSizeUp);
        tvFontSize = view.findViewById(R.id.tvFontSize);
        ibtnBackground = view.findViewById(R.id.ibtnBackground);
        ibtnJustifyLeft = view.findViewById(R.id.ibtnJustifyLeft);
        ibtnJustifyCenter = view.findViewById(R.id.ibtnJustifyCenter);
        ibtnJustifyRight = view.findViewById(R.id.ibtnJustifyRight);
        ibtnVerticalTop = view.findViewById(R.id.ibtnVerticalTop);
        ibtnVerticalCenter = view.findViewById(R.id.ibtnVerticalCenter);
        ibtnVerticalBottom = view.findViewById(R.id.ibtnVerticalBottom);
        xlsxFontColor = view.findViewById(R.id.xlsxFontColor);
        // Shows the default size before any styles arrive.
        tvFontSize.setText(String.valueOf(fontSize));
    }

    private void setListener() {
        // xlsxFontColor is not in this list; its taps go through the listener it receives in
        // setOnXlsxListener.
        View[] views = {ibtnBold, ibtnItalic, ibtnUnderline, ibtnStrike, ibtnFontSizeDown, ibtnFontSizeUp, ibtnBackground,
                ibtnJustifyLeft, ibtnJustifyCenter, ibtnJustifyRight, ibtnVerticalTop, ibtnVerticalCenter, ibtnVerticalBottom};
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Next step in FONT_SIZES from the current size: up gives the first larger one, down the last
     * smaller one; at either end the size stays.
     */
    private int stepFontSize(boolean up) {
        // Example with fontSize 13: up scans 8, 9 and so on and stops at 14; down scans 72, 48 and
        // so on and stops at 12. With fontSize 72, up finds nothing larger and returns 72.
        int size = fontSize;
        for (int i = 0; i < FONT_SIZES.length; i++) {
            // Down walks the array from its end, so the first match is the largest smaller size;
            // both directions need the array sorted ascending.
            int s = up ? FONT_SIZES[i] : FONT_SIZES[FONT_SIZES.length - 1 - i];
            // The strict comparisons skip the current size: at 14, up gives 16 and not 14 again.
            if (up ? s > fontSize : s < fontSize) {
                size = s;
                break;
            }
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        // With no listener nothing happens, not even the change to the size label.
        if (onXlsxListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ibtnBold) {
            onXlsxListener.setBold();
        } else if (id == R.id.ibtnItalic) {
            onXlsxListener.setItalic();
        } else if (id == R.id.ibtnUnderline) {
            onXlsxListener.setUnderline();
        } else if (id == R.id.ibtnStrike) {
            onXlsxListener.setStrikeThrough();
        } else if (id == R.id.ibtnFontSizeDown || id == R.id.ibtnFontSizeUp) {
            // The label moves at once; the sheet's reply to setStyles confirms it.
            fontSize = stepFontSize(id == R.id.ibtnFontSizeUp);
            tvFontSize.setText(String.valueOf(fontSize));
            // The listener gets the new absolute size, not a step; at either end of FONT_SIZES it
            // receives the unchanged size again.
            onXlsxListener.setFontSize(fontSize);
        } else if (id == R.id.ibtnBackground) {
            // No colour is sent with this call; picking one is left to the listener.
            onXlsxListener.setBackgroundColor();
        } else if (id == R.id.ibtnJustifyLeft) {
            onXlsxListener.setJustifyLeft();
        } else if (id == R.id.ibtnJustifyCenter) {
            onXlsxListener.setJustifyCenter();
        } else if (id == R.id.ibtnJustifyRight) {
            onXlsxListener.setJustifyRight();
        } else if (id == R.id.ibtnVerticalTop) {
            onXlsxListener.setVerticalTop();
        } else if (id == R.id.ibtnVerticalCenter) {
            onXlsxListener.setVerticalCenter();
        } else if (id == R.id.ibtnVerticalBottom) {
            onXlsxListener.setVerticalBottom();
        }
    }
}
