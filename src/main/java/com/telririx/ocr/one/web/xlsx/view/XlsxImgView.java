/*
 * Shows an image action panel with three actions (choose from album, take a photo, delete) and
 * forwards each of them to OnXlsxListener. StylesData decides the labels: when the styles mark an
 * image as being edited, the first two actions read as "replace" and the delete row is shown.
 * Otherwise they read as "insert" and the delete row stays hidden.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.StylesData;

public class XlsxImgView extends LinearLayout implements View.OnClickListener {

    private TextView tvSelectPhoto, tvCameraPhoto, tvDelPhoto;

    private View view;

    private LinearLayout.LayoutParams layoutParams;

    private OnXlsxListener onXlsxListener;

    private StylesData stylesData;

    private LinearLayout llDelPhoto;//编辑状态的删除图片

    public void setOnXlsxListener(OnXlsxListener onXlsxListener) {
        this.onXlsxListener = onXlsxListener;
    }

    /**
     * A null argument is ignored, so the labels keep their last state.
     */
    public void setStyles(StylesData stylesData) {
        if (stylesData == null)
            return;
        this.stylesData = stylesData;
        setUIStyles();
    }

    /**
     * The delete row is hidden first, so it is only visible while the current styles mark an image
     * as being edited.
     */
    private void setUIStyles() {
        llDelPhoto.setVisibility(GONE);
        if (stylesData != null) {
            if (stylesData.isSelectEditImg()) {
                tvSelectPhoto.setText(getContext().getString(R.string.replace_album));
                tvCameraPhoto.setText(getContext().getString(R.string.replace_camera));
                llDelPhoto.setVisibility(VISIBLE);
            } else {
                tvSelectPhoto.setText(getContext().getString(R.string.insert_album));
                tvCameraPhoto.setText(getContext().getString(R.string.insert_camera));
            }
        }
    }

    public XlsxImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //调用LayoutInflater的inflate()方法加载底部底部布局
        view = layoutInflater.inflate(R.layout.xlsx_img, null);
        // Unlike the footer's WRAP_CONTENT root, this root fills its parent, so the panel takes
        // the whole menu area.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        initViews();
        setListener();
        addView(view);
    }

    private void setListener() {
        tvSelectPhoto.setOnClickListener(this);
        tvCameraPhoto.setOnClickListener(this);
        tvDelPhoto.setOnClickListener(this);
    }

    private void initViews() {
        tvSelectPhoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        tvCameraPhoto = (TextView) view.findViewById(R.id.tvCameraPhoto);
        tvDelPhoto = (TextView) view.findViewById(R.id.tvDelPhoto);
        llDelPhoto = (LinearLayout) view.findViewById(R.id.llDelPhoto);
        // Stays hidden until setStyles reports an edited image.
        llDelPhoto.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set.
        if (onXlsxListener == null)
            return;
        if (v.getId() == R.id.tvSelectPhoto) {
            // The source is passed as a number: 1 from the album action and 2 from the camera
            // action.
            onXlsxListener.onSelectPhoto(1);
        } else if (v.getId() == R.id.tvCameraPhoto) {
            onXlsxListener.onSelectPhoto(2);
        } else if (v.getId() == R.id.tvDelPhoto) {
            onXlsxListener.onDelPhoto();
        }
    }
}
