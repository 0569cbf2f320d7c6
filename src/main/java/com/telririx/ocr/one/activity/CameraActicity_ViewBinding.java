/*
 * Binds CameraActicity's eight annotated view fields to their layout ids and clears them again.
 * Each lookup fails at once if the id is missing or has the wrong type, and unbind nulls every
 * field so the views can be released.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.cameraview.CameraView;
import com.telririx.ocr.one.R;

public class CameraActicity_ViewBinding implements Unbinder {
    private CameraActicity target;

    @UiThread
    public CameraActicity_ViewBinding(CameraActicity target) {
        // With no root given, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActicity_ViewBinding(CameraActicity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the expected class, naming
        // the field in the message.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.album = Utils.findRequiredViewAsType(source, R.id.ivAlbum, "field 'album'", ImageView.class);
        target.takePhoto = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'takePhoto'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tabLayout'", TabLayout.class);
        target.cameraImg = Utils.findRequiredViewAsType(source, R.id.camera_img, "field 'cameraImg'", ImageView.class);
        target.imagesRL = Utils.findRequiredViewAsType(source, R.id.images_RL, "field 'imagesRL'", RelativeLayout.class);
        target.imagesRV = Utils.findRequiredViewAsType(source, R.id.images_RV, "field 'imagesRV'", RecyclerView.class);
        target.finshBtn = Utils.findRequiredViewAsType(source, R.id.morePhotoFinsh, "field 'finshBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActicity target = this.target;
        // A second unbind call throws instead of quietly clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.camera = null;
        target.album = null;
        target.takePhoto = null;
        target.tabLayout = null;
        target.cameraImg = null;
        target.imagesRL = null;
        target.imagesRV = null;
        target.finshBtn = null;
    }
}
