/*
 * Feeds a banner of full-resolution previews of captured images. Each page is a plain ImageView
 * that fills its parent, and onBindView decodes, from the app's camera folder, the picture whose
 * file name matches the bean's URL.
 */
package com.telririx.ocr.one.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.ocr.one.utils.FileUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.io.File;
import java.util.List;

public class ScanViewPageAdapter extends BannerAdapter<ImageBean, ScanViewPageAdapter.ImageHolder> {

    private List<ImageBean> mListViews;
    private Context mContext;

    public ScanViewPageAdapter(List<ImageBean> imagesList) {
        super(imagesList);
    }

    class ImageHolder extends  RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(@NonNull View view) {
            super(view);
            // The holder's root view is the ImageView itself, as built in onCreateHolder, so the
            // cast holds for holders made here.
            imageView = (ImageView) view;
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(final ImageHolder holder, ImageBean data, int position, int size) {
        if (data!=null){
            String fileName = new File(data.getImageUrl()).getName();
            String filePath = BaseApplication.AppPath + "/camera/" + fileName;
            Log.d("TAG", "onBindView: "+filePath);
            // Nothing is cleared when the file is missing, so a reused page keeps its previous
            // bitmap and scale type.
            if (FileUtils.isFileExist(filePath)){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Sample size 1 decodes every pixel, unlike the list thumbnails. RGB_565 still
                // halves the memory compared with ARGB_8888: a 3000x4000 photo takes about 24 MB
                // instead of 48 MB.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                holder.imageView.setImageBitmap(bitmap);
                // Pages start as CENTER_CROP and switch to FIT_CENTER once a picture is set, so
                // the whole image stays visible.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }
}
