/*
 * Lists saved documents with a title, a creation date and a thumbnail, and reports taps on the row
 * and on its more button to two listeners set from outside. The thumbnail is chosen in
 * onBindViewHolder. Documents of type 3 show an icon for their file type; others look up their
 * first image id through the DaoManager singleton, and Glide loads that image's URL. setDataSource
 * replaces the list by reference and rebinds everything, and the click handlers read the current
 * list at tap time.
 */
package com.telririx.ocr.one.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.sqlite.OcrImages;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyViewHolder> {

    private Context mContext;
    private List<Docs> dataSource;
    private OnItemClickListener listener;
    private DaoManager daoManager;
    /**
     * Scratch holder for the image record looked up during a bind. It is overwritten on every bind
     * and read only right after the lookup.
     */
    private OcrImages ocrImages;
    private OnItemBtnClickListener btnListener;

    public FileAdapter(Context context, RecyclerView recyclerView) {
        super();
        this.mContext = context;
        daoManager=DaoManager.getInstance(mContext);
        dataSource = new ArrayList<>();

    }

    public void setDataSource(List<Docs> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Docs docs,int pos);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemBtnClickListener {
        void onbtnItemClick(Docs docs,int pos);

    }

    public void setBtnListener(OnItemBtnClickListener btnListener) {
        this.btnListener = btnListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.file_item_layout, parent,
                false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView fileImg, fileMore;
        private TextView fileTitle, fileDate;
        private LinearLayout myorder_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            fileImg = itemView.findViewById(R.id.file_img);
            fileTitle = itemView.findViewById(R.id.fileTitle);
            fileDate = itemView.findViewById(R.id.fileDate);
            fileMore = itemView.findViewById(R.id.file_more);
            myorder_item = itemView.findViewById(R.id.myorder_item);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Positions at or past the end of the list are skipped, leaving such a row as it was.
        if (position < dataSource.size()) {
            Docs docs = dataSource.get(position);

            holder.fileTitle.setText(docs.getTitle());
            String date = DateUtils.getDateToString(docs.getCreateTime());

            holder.fileDate.setText(date);
            // Type 3 docs with a file type get an icon; the match is exact and case sensitive except
            // for text (".TXT" as exported, or ".txt"), so for example ".PDF" gets no icon and the
            // recycled view keeps its old image.
            if (docs.getType()==3 && docs.getFileType()!=null){
                if (docs.getFileType().equals(".docx")){
                    Glide.with(mContext).load(R.mipmap.icon_docx).into(holder.fileImg);
                }else if(docs.getFileType().equalsIgnoreCase(".txt")){
                    Glide.with(mContext).load(R.mipmap.icon_txt).into(holder.fileImg);
                }else if(docs.getFileType().equals(".xlsx")){
                    Glide.with(mContext).load(R.mipmap.icon_excel).into(holder.fileImg);
                }else if(docs.getFileType().equals(".pdf")){
                    Glide.with(mContext).load(R.mipmap.icon_pdf).into(holder.fileImg);
                }
            }else{
                // imgIds must be non-null and begin with a numeric id, since the first entry goes
                // straight to Long.parseLong.
                String ids = docs.getImgIds();
                Log.e("fileAdapter", "ImageIds == " + ids);
                String[] split;
                // A single id without commas becomes a one-element array. For example, "12,15"
                // yields {"12","15"} and only 12 is used.
                if (ids.indexOf(",")!=-1){
                    split = ids.split(",");
                }else{
                    split= new String[]{ids};
                }
                // String.split drops trailing empty strings, so the scan icon is shown only when
                // ids contains nothing but commas; "," splits into an empty array.
                if (split.length>0){
                    Log.e("TAG", "onItemClick: "+split[0] );
                    ocrImages = daoManager.getImageInfo(Long.parseLong(split[0]));
                    Glide.with(mContext).load(ocrImages.getImageUrl()).into(holder.fileImg);
                }else{
                    Glide.with(mContext).load(R.mipmap.icon_scan).into(holder.fileImg);
                }
            }
            BaseActivity.i("TAG", "onBindViewHolder: "+position);
            // position is captured at bind time, and both handlers call their listener without a
            // null check. So setOnItemClickListener and setBtnListener must be called before the
            // user can tap a row.
            holder.myorder_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TAG", "onBindViewHolder: "+position);
                    listener.onItemClick(dataSource.get(position),position);
                }
            });
            holder.fileMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnListener.onbtnItemClick(dataSource.get(position),position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return dataSource.size();

    }

    /**
     * Only non-null observers are passed on to the base class; a null one is dropped silently.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }
}
