/*
 * Feeds a banner with remote promo images. Each page is a full-size ImageView, and Glide loads the
 * item's image URL with rounded corners and a fixed target size. updateData refills the list held
 * by the base adapter and rebinds all pages.
 */
package com.telririx.ocr.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telririx.bklib.bean.BannerItems;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class StrategyAdapter extends BannerAdapter<BannerItems, StrategyAdapter.ImageHolder> {

    private Context context;

    public StrategyAdapter(List<BannerItems> mDatas,Context context) {
        super(mDatas);
        this.context=context;
    }
    public void updateData(List<BannerItems> data) {
        // Clears and refills the inherited list in place rather than assigning a new one, so the
        // base adapter keeps the same list object.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    class ImageHolder extends  RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(@NonNull View view) {
            super(view);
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
    public void onBindView(final ImageHolder holder, BannerItems data, int position, int size) {
        if (data!=null){
            // The radius is 3 pixels of the loaded bitmap and is not scaled for screen density.
            RoundedCorners roundedCorners = new RoundedCorners(3);
            //图片圆角
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(1080,323)//指定图片的尺寸
                    .error(null)//加载图片失败
                    .placeholder(null);//占位图
            // With null error and placeholder images, the view shows nothing while loading or
            // after a failure.
            Glide.with(context).load(data.getImgUrl()).apply(options).into(holder.imageView);
        }
    }

    /**
     * Null observers are dropped instead of being passed to the base class.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }
}
