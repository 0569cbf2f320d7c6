/*
 * Adapts Glide to the image-loading interface of the PictureSelector library, which calls these
 * methods to show previews, GIFs, folder covers and grid thumbnails. createGlideEngine hands out
 * one shared instance, created on the first call, and the private constructor prevents other
 * copies. The preview method sends tall images to the zoomable long-image view and others to the
 * plain ImageView. It reports the start and end of loading to an optional callback.
 */
package com.telririx.ocr.one.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册图片加载引擎：PictureSelector的图片都由Glide加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        // Created lazily on first use; later calls return the same object.
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long picture goes to the subsampling view so it can be scrolled and zoomed, any
     * other to the ImageView. The bitmap is handed over as cached so that view does not recycle a
     * bitmap Glide owns.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The callback may be null, since the four-argument overload passes null, so every use is
        // guarded.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // With no long-image view supplied, every picture goes to the ImageView.
                boolean isLong = longImageView != null && MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                // The two views are toggled so that only the one holding the picture is visible.
                imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                if (isLong) {
                    longImageView.setVisibility(View.VISIBLE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load only ends the loading indicator and changes neither view.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180 by 180 pixels and centre-cropped, rather than at full
        // image size.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use the same approach at 200 by 200.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
