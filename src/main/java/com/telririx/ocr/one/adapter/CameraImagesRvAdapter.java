/*
 * Shows camera captures as a list of thumbnails. setDataSource swaps in a list of ImageBean
 * entries and triggers a full rebind, and each bound row decodes its picture from the app's camera
 * folder into the row's ImageView. Rows are inflated from camera_images_items, and the holder
 * caches the single ImageView found there.
 */
package com.telririx.ocr.one.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraImagesRvAdapter extends RecyclerView.Adapter<CameraImagesRvAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount works before any data is set. setDataSource replaces it by
     * reference, and a null list would fail in getItemCount.
     */
    private List<ImageBean> dataSource;
    private OnItemClickListener listener;

    public CameraImagesRvAdapter(Context context, RecyclerView recyclerView) {
        super();
        this.mContext = context;
        dataSource = new ArrayList<>();

    }

    public void setDataSource(List<ImageBean> data) {
        dataSource = data;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.camera_images_items, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the file name of the stored URL is kept, and it is always looked up under
        // AppPath/camera; a missing file leaves the view empty.
        String imageUrl = dataSource.get(position).getImageUrl();
        // Cleared first because holders are reused; without it a row whose file is missing would
        // show the previous row's picture.
        holder.imageItem.setImageBitmap(null);
        if (!StringUtils.isEmpty(imageUrl)){
            String fileName = new File(imageUrl).getName();
            String filePath = BaseApplication.AppPath + "/camera/" + fileName;
            if (FileUtils.isFileExist(filePath)){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 3;
                // Bounds-only decoding is switched off again before the call, so decodeFile
                // returns a full bitmap. That bitmap is subsampled by inSampleSize and stored as
                // RGB_565 at 2 bytes per pixel, half of ARGB_8888.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                holder.imageItem.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.e("TAG", "getItemCount: "+dataSource.size() );
        return dataSource.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageItem;
        public MyViewHolder(View itemView) {
            super(itemView);

            imageItem = itemView.findViewById(R.id.images_item);
        }
    }
}
