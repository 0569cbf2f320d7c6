/*
 * Backs a list-style view of sheet names, coloring the entry at selectPos with
 * color_control_activated and all others with color363636. Rows reuse convertView with a tagged
 * SheetItemView holder, so view lookups happen only when a row is first inflated.
 */
package com.telririx.ocr.one.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telririx.ocr.one.R;

import java.util.List;

/**
 * <pre>
 * des: More界面的Sheet表列表Adapter
 * </pre>
 */
public class SheetMoreAdapter extends BaseAdapter {
    private List<String> listSheets;
    /**
     * Fixed at construction; there is no setter, so a different selection needs a new adapter.
     */
    private int selectPos;

    public SheetMoreAdapter(List<String> listSheets, int selectPos) {
        this.listSheets = listSheets;
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return listSheets.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the sheet name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetItemView viewHolder = null;
        if(convertView == null){
            // Inflated with a null parent, so the root's layout params from XML are not applied
            // and the list view supplies its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheetmoreitem,null);
            viewHolder = new SheetItemView();
            viewHolder.rlSheet = convertView.findViewById(R.id.rlSheet);
            viewHolder.ivMore = convertView.findViewById(R.id.ivMore);
            viewHolder.tvSheetName = convertView.findViewById(R.id.tvSheetName);
            viewHolder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (SheetItemView) convertView.getTag();
        }

        // The default color is set on every call, so a recycled row that was once selected loses
        // its highlight.
        viewHolder.tvSheetName.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color363636));

        if (position==selectPos){
            viewHolder.tvSheetName.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color_control_activated));
        }

        viewHolder.tvSheetName.setText(listSheets.get(position));
        return convertView;


    }

    class SheetItemView{
        View viewLine;
        TextView tvSheetName;
        ImageView ivMore;
        RelativeLayout rlSheet;
    }

}
