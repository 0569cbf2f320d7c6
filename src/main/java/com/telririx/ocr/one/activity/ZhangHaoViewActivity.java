/*
 * Account screen: sets the title, hides the right toolbar button, and routes Back clicks to finish
 * and phone-binding clicks to Jump with BindingInfoActivity.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telririx.bklib.activity.BaseActivity;
import com.telririx.ocr.one.R;

public class ZhangHaoViewActivity extends BaseActivity {
    @BindView(R.id.BindingPhone)
    TextView BindingPhone;
    @BindView(R.id.tvRightBtn)
    ImageButton deleteBtn;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    /**
     * Both listeners set in setListener land here, and the switch picks the action by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.BindingPhone:
                Jump(BindingInfoActivity.class);
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_zhanghao);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE hides the right button while keeping its space in the toolbar
        // layout.
        deleteBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        tvText.setText("账号管理");
    }

    @Override
    public void setListener() {
        // Must run after initViews has bound the views, or these fields are still null.
        backBtn.setOnClickListener(this);
        BindingPhone.setOnClickListener(this);
    }
}
