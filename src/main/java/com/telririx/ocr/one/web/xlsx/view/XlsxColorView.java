/*
 * Shows a grid of 24 color swatches inflated from a layout and reports the tapped swatch's color
 * string to an OnXlsxListener, as a font color or a border color depending on colorType. The
 * constructor builds the swatch list, applies the initial check mark and then registers itself as
 * click listener on each swatch container; the later steps walk the list, so this order matters. A
 * click only reports a color, and the visible check mark moves only when setTextColor finds a
 * matching string. The check mark is applied by Runnables posted to a Handler, so it takes effect
 * on a later pass of the constructing thread's message loop.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;

import java.util.ArrayList;
import java.util.List;

public class XlsxColorView extends LinearLayout implements View.OnClickListener {

    private OnXlsxListener onXlsxListener;
    /**
     * Index into listColors of the swatch whose check icon is visible; it starts at 0, so the
     * first swatch appears selected until setTextColor finds a match.
     */
    private int selectIndex = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private Handler handler;
    /**
     * Values other than 1 or 2 make onClick find the swatch but call neither listener method.
     */
    private int colorType = 1; //字体颜色 1 边框颜色 2
    private LayoutParams layoutParams;
    private View view;
    private List<ColorView> listColors;

    public XlsxColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        // Inflated without a parent, so the layout's root params are not applied; the explicit
        // MATCH_PARENT params below take their place before addView.
        view = LayoutInflater.from(context).inflate(R.layout.xlsx_color, null);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // initView must run first because initDatas and setListener both iterate listColors, and
        // setListener dereferences every rl.
        initView();
        initDatas();
        setListener();

        addView(view);
    }

    /**
     * The listener is replaced, not added to, so only one receiver gets colors at a time.
     */
    public void setOnXlsxListener(OnXlsxListener onXlsxListener, int colorType) {
        this.onXlsxListener = onXlsxListener;
        this.colorType = colorType;
    }

    /**
     * Compares case-insensitively, e.g. "#ff3300" selects index 1 ("#FF3300"). With no match,
     * selectIndex keeps its previous value and the old check mark is reapplied. The argument must
     * be non-null because toUpperCase is called on it.
     */
    public void setTextColor(String color) {
        if (listColors == null) {
            return;
        }
        int length = listColors.size();
        for (int i = 0; i < length; i++) {
            if (listColors.get(i).color.toUpperCase().equals(color.toUpperCase())) {
                selectIndex = i;
                break;
            }
        }
        setSelected();
    }


    private void initDatas() {
        setSelected();
    }

    /**
     * Posts one Runnable per swatch; each reads selectIndex when it runs, not when posted, so if
     * setTextColor is called twice before they run, every one applies the latest index.
     */
    private void setSelected() {
        if (listColors == null) {
            return;
        }
        int length = listColors.size();
        for (int i = 0; i < length; i++) {
            // Copied into a final local because the anonymous Runnable cannot capture the loop
            // counter, which changes on each pass.
            final int finalI = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (selectIndex == finalI) {
                        listColors.get(finalI).iv.setVisibility(VISIBLE);
                    } else {
                        listColors.get(finalI).iv.setVisibility(GONE);
                    }
                }
            });
        }
    }


    /**
     * List order is the index used by selectIndex, and rlId must equal the id that onClick
     * receives. Adding a swatch needs a matching iv/rl pair in the layout; otherwise findViewById
     * returns null, and setListener or setSelected will throw.
     */
    private void initView() {
        listColors = new ArrayList<>();
        ColorView colorView;

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv1);
        colorView.rl = view.findViewById(R.id.rl1);
        colorView.rlId = R.id.rl1;
        // This string is passed unchanged to the listener and is what setTextColor compares
        // against.
        colorView.color = "#41464b";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv2);
        colorView.rl = view.findViewById(R.id.rl2);
        colorView.rlId = R.id.rl2;
        colorView.color = "#FF3300";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv3);
        colorView.rl = view.findViewById(R.id.rl3);
        colorView.rlId = R.id.rl3;
        colorView.color = "#ff7800";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv4);
        colorView.rl = view.findViewById(R.id.rl4);
        colorView.rlId = R.id.rl4;
        colorView.color = "#ffd900";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv5);
        colorView.rl = view.findViewById(R.id.rl5);
        colorView.rlId = R.id.rl5;
        colorView.color = "#3ff330";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv6);
        colorView.rl = view.findViewById(R.id.rl6);
        colorView.rlId = R.id.rl6;
        colorView.color = "#37d9f0";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv7);
        colorView.rl = view.findViewById(R.id.rl7);
        colorView.rlId = R.id.rl7;
        colorView.color = "#0d94fc";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv8);
        colorView.rl = view.findViewById(R.id.rl8);
        colorView.rlId = R.id.rl8;
        colorView.color = "#7031f8";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv9);
        colorView.rl = view.findViewById(R.id.rl9);
        colorView.rlId = R.id.rl9;
        colorView.color = "#808080";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv10);
        colorView.rl = view.findViewById(R.id.rl10);
        colorView.rlId = R.id.rl10;
        colorView.color = "#f56c69";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv11);
        colorView.rl = view.findViewById(R.id.rl11);
        colorView.rlId = R.id.rl11;
        colorView.color = "#fc985d";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv12);
        colorView.rl = view.findViewById(R.id.rl12);
        colorView.rlId = R.id.rl12;
        colorView.color = "#fde661";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv13);
        colorView.rl = view.findViewById(R.id.rl13);
        colorView.rlId = R.id.rl13;
        colorView.color = "#aff330";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv14);
        colorView.rl = view.findViewById(R.id.rl14);
        colorView.rlId = R.id.rl14;
        colorView.color = "#7debfb";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv15);
        colorView.rl = view.findViewById(R.id.rl15);
        colorView.rlId = R.id.rl15;
        colorView.color = "#64bafc";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv16);
        colorView.rl = view.findViewById(R.id.rl16);
        colorView.rlId = R.id.rl16;
        colorView.color = "#9565fd";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv17);
        colorView.rl = view.findViewById(R.id.rl17);
        colorView.rlId = R.id.rl17;
        colorView.color = "#BBBBBB";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv18);
        colorView.rl = view.findViewById(R.id.rl18);
        colorView.rlId = R.id.rl18;
        colorView.color = "#fd9492";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv19);
        colorView.rl = view.findViewById(R.id.rl19);
        colorView.rlId = R.id.rl19;
        colorView.color = "#feb58a";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv20);
        colorView.rl = view.findViewById(R.id.rl20);
        colorView.rlId = R.id.rl20;
        colorView.color = "#fff09b";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv21);
        colorView.rl = view.findViewById(R.id.rl21);
        colorView.rlId = R.id.rl21;
        colorView.color = "#d4fe84";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv22);
        colorView.rl = view.findViewById(R.id.rl22);
        colorView.rlId = R.id.rl22;
        colorView.color = "#a9f4ff";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv23);
        colorView.rl = view.findViewById(R.id.rl23);
        colorView.rlId = R.id.rl23;
        colorView.color = "#99d0fb";
        listColors.add(colorView);

        colorView = new ColorView();
        colorView.iv = view.findViewById(R.id.iv24);
        colorView.rl = view.findViewById(R.id.rl24);
        colorView.rlId = R.id.rl24;
        colorView.color = "#bd9efe";
        // The list ends with 24 entries, so valid selectIndex values are 0 to 23.
        listColors.add(colorView);

    }

    private void setListener() {
        if (listColors == null) {
            return;
        }
        int length = listColors.size();
        for (int i = 0; i < length; i++) {
            // All containers share this view as listener; onClick tells them apart by id.
            listColors.get(i).rl.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // The clicked view is matched by id against rlId, so every swatch needs its own id.
        int id = v.getId();
        // Clicks made before setOnXlsxListener has been called are dropped here.
        if (listColors == null || onXlsxListener == null) {
            return;
        }
        int length = listColors.size();
        for (int i = 0; i < length; i++) {
            // The first swatch with a matching id wins, so a repeated id would route clicks to the
            // earlier color.
            if (listColors.get(i).rlId == id) {
                if (colorType == 1) {
                    onXlsxListener.setFontColor(listColors.get(i).color);
                } else if (colorType == 2) {
                    onXlsxListener.setBorderColor(listColors.get(i).color);
                }
                break;
            }
        }

    }

    /**
     * Pairs a swatch's check icon (iv, visible only at selectIndex) and clickable container (rl)
     * with rlId, the id onClick compares against, and the color string reported for that swatch.
     */
    class ColorView {
        ImageView iv;
        RelativeLayout rl;
        int rlId;
        String color;
    }
}
