/*
 * Provides the editing footer for a spreadsheet: one inflated layout holds a cell text field, a
 * row of tab buttons and a menu area with four panels (text format, cell style, cell setting,
 * image). Each edit in the field reaches OnXlsxListener as a cell value or a clear, and some edits
 * also trigger a scroll request. Tab clicks toggle a panel through setTabLine and report SETTING
 * or UNSET through setKeyBoard, and the button tags carry that open state between onClick,
 * setTabLine and initSet. The setters push the listener, theme, styles and border data down to the
 * child panels. Clicks only show a toast until setSelecteCell(true) has been called.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.BorderData;
import com.telririx.ocr.one.web.xlsx.data.StylesData;

public class XlsxFooterView extends LinearLayout implements View.OnClickListener {

    /**
     * These values are stored as tags on the four panel buttons and passed to setKeyBoard; a tag
     * of SETTING marks the button whose panel is currently open.
     */
    public static final int UNSET = 0;
    public static final int SETTING = 1;

    private XlsxTextFormatView xlsxTextFormat;
    private XlsxCellSettingView xlsxCellSetting;
    private XlsxCellStyleView xlsxCellStyle;
    private XlsxImgView xlsxImg;
    private View view;

    private ImageButton ibtnKeyboard;
    private ImageButton ibtnTextFormat;
    private ImageButton ibtnCellStyle;
    private ImageButton ibtnCellSetting;
    private ImageButton ibtnCellImg;
    private ImageButton ibtnFormula, ibtnEnter;

    private XlsxEditText etCell;
    private View viewKeyboard, viewTextFormat, viewCellStyle, viewCellSetting, viewCellImg;

    private LinearLayout.LayoutParams layoutParams;

    private OnXlsxListener onXlsxListener;

    /**
     * onClick refuses every action with a toast while this is false.
     */
    private boolean isSelectCell = false;//是否有选择单元格
    /**
     * setNextCell clears this flag and sets it again 80 ms later, so repeated IME "next" actions
     * in that window do not skip more than one cell.
     */
    private boolean isNextCell = true;

    /**
     * Created on the thread that builds the view and used only for the delayed re-enable tasks
     * below.
     */
    private Handler handler = new Handler();

    private LinearLayout llMenu;

    private StylesData stylesData;

    public XlsxFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //通过LayoutInflater的from()方法构建一个LayoutInflater对象
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //调用LayoutInflater的inflate()方法加载底部底部布局
        view = layoutInflater.inflate(R.layout.xlsx_footer, null);
        //加载布局的LayoutParams
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // initView must run first, because setListener, initSet and setMenuHeight all use the
        // views it looks up.
        view.setLayoutParams(layoutParams);
        initView();
        setListener();
        initSet();
        // Gives the menu area the height returned by SharedUtils.getSoftHeight, so the panels fill
        // that space.
        setMenuHeight(SharedUtils.getSoftHeight(context));
        addView(view);
    }

    /**
     * Nothing reacts to clicks or text edits until a listener is set here; it is also handed to
     * each child panel that the layout contains.
     */
    public void setOnXlsxListener(OnXlsxListener onXlsxListener) {
        this.onXlsxListener = onXlsxListener;
        if (xlsxTextFormat != null)
            xlsxTextFormat.setOnXlsxListener(onXlsxListener);
        if (xlsxCellSetting != null)
            xlsxCellSetting.setOnXlsxListener(onXlsxListener);
        if (xlsxCellStyle != null)
            xlsxCellStyle.setOnXlsxListener(onXlsxListener);
        if (xlsxImg != null)
            xlsxImg.setOnXlsxListener(onXlsxListener);
    }

    public void setThemeColor(String themeColor) {
        if (xlsxTextFormat != null)
            xlsxTextFormat.setThemeColor(themeColor);
        if (xlsxCellStyle != null)
            xlsxCellStyle.setThemeColor(themeColor);
    }

    /**
     * The old flag is checked before it is overwritten, so focus moves into the field on any call
     * made while no cell was selected before, even a call that passes false.
     */
    public void setSelecteCell(boolean isSelectCell) {
        if (!this.isSelectCell)
            etCell.requestFocus();
        this.isSelectCell = isSelectCell;
    }

    public void setBorderData(BorderData borderData) {
        if (xlsxCellStyle != null)
            xlsxCellStyle.setBorderData(borderData);
    }

    /**
     * setText also fires the text watcher, so with a listener set this pushes the value back as
     * setCellValue (or clearCell when empty), and the cursor is moved to the end of the text.
     */
    public void setValue(String value) {
        if (!StringUtils.isEmpty(value)) {
            etCell.setText(value);
            etCell.setSelection(value.length());
        } else {
            etCell.setText("");
        }
    }

    /**
     * A null argument keeps the previous styles; the cell style panel receives border data through
     * setBorderData instead.
     */
    public void setStyles(StylesData stylesData) {
        if (stylesData == null)
            return;
        this.stylesData = stylesData;
        if (xlsxTextFormat != null)
            xlsxTextFormat.setStyles(stylesData);
        if (xlsxCellSetting != null)
            xlsxCellSetting.setStyles(stylesData);
        if (xlsxImg != null)
            xlsxImg.setStyles(stylesData);
    }

    /**
     * Shows the first cell of the tag as the field hint, e.g. "Sheet1!B3:D5" gives "Sheet1!B3",
     * which splits to "B3"; "C7" stays "C7". A tag of only colons splits to an empty array and
     * more than one '!' gives three or more parts, so both leave the hint empty.
     */
    public void setCellTag(String cellTag) {
        if (etCell == null)
            return;
        String[] strings = cellTag.split(":");
        String cell = "";
        if (strings.length >= 1) {
            String start = strings[0];
            String[] names = start.split("!");
            if (names.length == 1)
                cell = names[0];
            else if (names.length == 2)
                cell = names[1];
        }
        etCell.setHint(cell);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        ibtnKeyboard.setOnClickListener(this);
        ibtnTextFormat.setOnClickListener(this);
        ibtnCellStyle.setOnClickListener(this);
        ibtnCellSetting.setOnClickListener(this);
        ibtnCellImg.setOnClickListener(this);
        etCell.setOnClickListener(this);
        ibtnEnter.setOnClickListener(this);
        ibtnFormula.setOnClickListener(this);
        setTextWatcher();
        setActionListener();
    }

    private void setActionListener() {
        etCell.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId, KeyEvent event) {
                // An actionId of 0 is EditorInfo.IME_NULL, which also covers the Enter key. The
                // cell only advances when the field's IME action is NEXT and the 80 ms guard is
                // open.
                if (actionId == 0) {
                    int imeActions = etCell.getImeActions();
                    if (imeActions == EditorInfo.IME_ACTION_NEXT) {
                        if (onXlsxListener != null && isNextCell) {
                            setNextCell();
                            onXlsxListener.setNextCell();
                        }
                    }
                }
                // Returning true consumes every editor action, so the keyboard never runs its
                // default handling.
                return true;
            }
        });
    }

    private void setNextCell() {
        isNextCell = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isNextCell = true;
            }
        }, 80);
    }

    private void setTextWatcher() {
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (onXlsxListener != null) {
                    String value = charSequence.toString();
                    // Only a pure insertion (typing "a": before 0, count 1) or a pure deletion
                    // asks for a scroll; replacing a selection ("ab" with "c": before 2, count 1)
                    // does not. Every change, however, forwards the full text.
                    if (count > 0 && before == 0 || before > 0 && count == 0) {
                        onXlsxListener.scrollCell();
                    }
                    if (!StringUtils.isEmpty(value)) {
                        onXlsxListener.setCellValue(value);
                    } else {
                        onXlsxListener.clearCell();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initView() {
        ibtnKeyboard = view.findViewById(R.id.ibtnKeyboard);
        ibtnTextFormat = view.findViewById(R.id.ibtnTextFormat);
        ibtnCellStyle = view.findViewById(R.id.ibtnCellStyle);
        ibtnCellSetting = view.findViewById(R.id.ibtnCellSetting);
        ibtnCellImg = view.findViewById(R.id.ibtnCellImg);
        ibtnEnter = view.findViewById(R.id.ibtnEnter);
        ibtnFormula = view.findViewById(R.id.ibtnFormula);
        etCell = view.findViewById(R.id.etCell);

        viewKeyboard = view.findViewById(R.id.viewKeyboard);
        viewTextFormat = view.findViewById(R.id.viewTextFormat);
        viewCellStyle = view.findViewById(R.id.viewCellStyle);
        viewCellSetting = view.findViewById(R.id.viewCellSetting);
        viewCellImg = view.findViewById(R.id.viewCellImg);

        llMenu = view.findViewById(R.id.llMenu);
        xlsxTextFormat = view.findViewById(R.id.xlsxTextFormat);
        xlsxCellSetting = view.findViewById(R.id.xlsxCellSetting);
        xlsxCellStyle = view.findViewById(R.id.xlsxCellStyle);
        xlsxImg = view.findViewById(R.id.xlsxImg);
    }

    /**
     * An index of -1 does nothing while the menu is visible. Otherwise all indicators and panels
     * are hidden, and the chosen index shows one again. Index 0 shows only the keyboard indicator
     * and leaves the menu's visibility as it was. Indexes 1 to 4 mark their own button SETTING and
     * the other three UNSET.
     */
    public void setTabLine(int index) {
        if (index == -1 && llMenu.getVisibility() == VISIBLE)
            return;
        viewKeyboard.setVisibility(GONE);
        viewTextFormat.setVisibility(GONE);
        viewCellStyle.setVisibility(GONE);
        viewCellSetting.setVisibility(GONE);
        viewCellImg.setVisibility(GONE);

        xlsxTextFormat.setVisibility(GONE);
        xlsxCellStyle.setVisibility(GONE);
        xlsxCellSetting.setVisibility(GONE);
        xlsxImg.setVisibility(GONE);

        // The menu is only ever shown here; initSet is what hides it.
        if (index > 0)
            llMenu.setVisibility(VISIBLE);

        if (index == 0) {
            viewKeyboard.setVisibility(VISIBLE);
        } else if (index == 1) {
            ibtnTextFormat.setTag(SETTING);
            viewTextFormat.setVisibility(VISIBLE);
            xlsxTextFormat.setVisibility(VISIBLE);

            ibtnCellStyle.setTag(UNSET);
            ibtnCellSetting.setTag(UNSET);
            ibtnCellImg.setTag(UNSET);
        } else if (index == 2) {
            ibtnCellStyle.setTag(SETTING);
            xlsxCellStyle.setVisibility(VISIBLE);
            viewCellStyle.setVisibility(VISIBLE);

            ibtnTextFormat.setTag(UNSET);
            ibtnCellSetting.setTag(UNSET);
            ibtnCellImg.setTag(UNSET);
        } else if (index == 3) {
            ibtnCellSetting.setTag(SETTING);
            xlsxCellSetting.setVisibility(VISIBLE);
            viewCellSetting.setVisibility(VISIBLE);

            ibtnCellStyle.setTag(UNSET);
            ibtnTextFormat.setTag(UNSET);
            ibtnCellImg.setTag(UNSET);
        } else if (index == 4) {
            ibtnCellImg.setTag(SETTING);
            xlsxImg.setVisibility(VISIBLE);
            viewCellImg.setVisibility(VISIBLE);

            ibtnCellStyle.setTag(UNSET);
            ibtnTextFormat.setTag(UNSET);
            ibtnCellSetting.setTag(UNSET);
        }
    }

    /**
     * Resets every panel tag to UNSET and hides the menu and panels. The tab indicators are left
     * as they are. onClick unboxes these tags, so each button needs one before its first click,
     * which is why the constructor calls this method.
     */
    public void initSet() {
        ibtnTextFormat.setTag(UNSET);
        ibtnCellStyle.setTag(UNSET);
        ibtnCellSetting.setTag(UNSET);
        ibtnCellImg.setTag(UNSET);
        llMenu.setVisibility(GONE);

        xlsxTextFormat.setVisibility(GONE);
        xlsxCellStyle.setVisibility(GONE);
        xlsxCellSetting.setVisibility(GONE);
        xlsxImg.setVisibility(GONE);
    }

    /**
     * Replaces the shared layoutParams field; the root view keeps the params object it was given
     * in the constructor.
     */
    public void setMenuHeight(int height) {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        llMenu.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View view) {
        // The toast asks the user to select a cell first.
        if (!isSelectCell) {
            ToastUtils.show(getContext(), "请选择单元格");
            return;
        }
        if (onXlsxListener == null)
            return;
        if (view.getId() == R.id.ibtnKeyboard) {
            // The keyboard button always reports UNSET (0).
            onXlsxListener.setKeyBoard(0);
        } else if (view.getId() == R.id.ibtnTextFormat) {
            // The button is disabled for 500 ms, so a double tap cannot toggle the panel twice.
            setBtnEnabled(ibtnTextFormat);
            // Toggles the panel: when the text-format tab is open (tag SETTING), a click gives
            // UNSET, and setTabLine is skipped, so the tags stay as they are and the listener
            // alone gets setKeyBoard(0). Any other tag opens tab 1 and sends setKeyBoard(1).
            int type = (int) view.getTag() == SETTING ? UNSET : SETTING;
            if (type == SETTING)
                setTabLine(1);
            onXlsxListener.setKeyBoard(type);
        } else if (view.getId() == R.id.ibtnCellStyle) {
            setBtnEnabled(ibtnCellStyle);
            int type = (int) view.getTag() == SETTING ? UNSET : SETTING;
            if (type == SETTING)
                setTabLine(2);
            onXlsxListener.setKeyBoard(type);
        } else if (view.getId() == R.id.ibtnCellSetting) {
            setBtnEnabled(ibtnCellSetting);
            int type = (int) view.getTag() == SETTING ? UNSET : SETTING;
            if (type == SETTING)
                setTabLine(3);
            onXlsxListener.setKeyBoard(type);
        } else if (view.getId() == R.id.ibtnCellImg) {
            setBtnEnabled(ibtnCellImg);
            int type = (int) view.getTag() == SETTING ? UNSET : SETTING;
            if (type == SETTING)
                setTabLine(4);
            onXlsxListener.setKeyBoard(type);
        } else if (view.getId() == R.id.etCell) {
            onXlsxListener.scrollCell();
        } else if (view.getId() == R.id.ibtnEnter) {
            onXlsxListener.setEnter();
            // The appended newline is a pure insertion, so the watcher also sends scrollCell and
            // then setCellValue with the new text.
            etCell.append("\n");
        } else if (view.getId() == R.id.ibtnFormula) {
            onXlsxListener.onFormula();
        }
    }

    /**
     * The button is re-enabled by a task posted on the shared handler after 500 ms.
     */
    private void setBtnEnabled(ImageButton ibtn) {
        if (ibtn != null) {
            ibtn.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ibtn.setEnabled(true);
                }
            }, 500);
        }
    }
}
