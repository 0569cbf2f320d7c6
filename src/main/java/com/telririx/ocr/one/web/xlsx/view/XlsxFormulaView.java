/*
 * Shows a bottom popup that asks for two cell references and returns them joined as a range
 * through OnFormulaListener. Each edit upper-cases the field text into number1 or number2, and
 * setExample redraws a preview "name(range)" from those fields. The OK and Cancel handlers both
 * clear the inputs and dismiss the popup. OK with both fields empty instead keeps the popup open
 * and shows a toast.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.view.ClearEditText;
import com.telririx.ocr.one.R;

/**
 * 选择公式对话框
 */
public class XlsxFormulaView extends BottomPopupView implements View.OnClickListener {

    /**
     * These are the field hints, and they also form the preview range while both fields are empty.
     */
    private static final String hint1 = "A2", hint2 = "E5";

    public interface OnFormulaListener {
        void onCalculate(String formula);

        void onFormulaCancel();
    }

    private OnFormulaListener onFormulaListener;

    public void setOnFormulaListener(OnFormulaListener onFormulaListener) {
        this.onFormulaListener = onFormulaListener;
    }

    private ClearEditText etNumber1, etNumber2;
    private TextView tvName, tvCancel, tvOk, tvExample;

    /**
     * name is shown in the title and the preview, and number1/number2 hold the upper-cased field
     * text; all start empty rather than null, which the checks below rely on.
     */
    private String name = "", number1 = "", number2 = "";

    public XlsxFormulaView(Context context) {
        super(context);
    }

    /**
     * tvName stays null until initPopupContent runs, which then applies the stored name; an empty
     * name leaves the current title text.
     */
    public void setName(String name) {
        this.name = name;
        if (tvName != null && !StringUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        assignViews();
        etNumber1.setTransformationMethod(new TransInformation());
        etNumber2.setTransformationMethod(new TransInformation());
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        if (!StringUtils.isEmpty(name))
            tvName.setText(name);
        etNumber1.setHint(hint1);
        etNumber2.setHint(hint2);
        // Draws the initial preview, e.g. "name(A2:E5)", before anything is typed.
        setExample();
        etNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    // Upper-casing makes "a2" appear as "A2" in both the preview and the returned
                    // range, while the field keeps what the user typed.
                    number1 = charSequence.toString().toUpperCase();
                } else {
                    number1 = "";
                }
                setExample();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    number2 = charSequence.toString().toUpperCase();
                } else {
                    number2 = "";
                }
                setExample();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setExample() {
        // Posts to a new Handler on the calling thread's looper, so the preview is set after the
        // current text-change callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(number1) && StringUtils.isEmpty(number2)) {
                    tvExample.setText("取值区域:" + name + "(" + hint1 + ":" + hint2 + ")");
                } else {
                    // Joins whatever is filled in: "A2" and "E5" give "A2:E5", while a lone "E5"
                    // gives just "E5".
                    String range = "";
                    if (!StringUtils.isEmpty(number1))
                        range = number1;
                    if (!StringUtils.isEmpty(number2)) {
                        if (!StringUtils.isEmpty(range))
                            range += ":" + number2;
                        else
                            range = number2;
                    }
                    tvExample.setText("取值区域:" + name + "(" + range + ")");
                }
            }
        });
    }

    private void assignViews() {
        etNumber1 = (ClearEditText) findViewById(R.id.etNumber1);
        etNumber2 = (ClearEditText) findViewById(R.id.etNumber2);
        tvName = (TextView) findViewById(R.id.tvName);
        tvExample = (TextView) findViewById(R.id.tvExample);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click changes nothing and the popup stays open.
        if (onFormulaListener == null)
            return;
        if (v.getId() == R.id.tvOk) {
            // Returning here skips the reset and dismiss below, so the popup stays open for input.
            if (StringUtils.isEmpty(number1) && StringUtils.isEmpty(number2)) {
                ToastUtils.show(getContext(), "请输入取值区域");
                return;
            }
            String range = "";
            if (!StringUtils.isEmpty(number1))
                range = number1;
            if (!StringUtils.isEmpty(number2)) {
                if (!StringUtils.isEmpty(range))
                    range += ":" + number2;
                else
                    range = number2;
            }
            // The range is built the same way as in setExample, e.g. "A2:E5".
            onFormulaListener.onCalculate(range);
        } else if (v.getId() == R.id.tvCancel) {
            onFormulaListener.onFormulaCancel();
        }
        // Clearing the fields fires both watchers, which already empty number1 and number2; the
        // explicit resets follow in any case before the popup is dismissed.
        etNumber1.setText("");
        etNumber2.setText("");
        number1 = "";
        number2 = "";
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xlsx_formula_view;
    }
}
