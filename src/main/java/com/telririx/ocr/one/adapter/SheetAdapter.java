/*
 * Shows sheet names as selectable tabs. The selected tab gets the colorbar background and the text
 * color passed in, and the divider lines next to it are hidden. The adapter is its own click and
 * long-click listener: each bind stores the row position as the tag of rlSheetItem, and the
 * handlers read that tag back and forward it to the OnRecyclerViewItemClickListener given to the
 * constructor. setSelectPos changes the highlight and rebinds all rows.
 */
package com.telririx.ocr.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * <pre>
 * des: sheet表适配器
 * </pre>
 */
public class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.SheetViewholder> implements View.OnClickListener, View.OnLongClickListener {

    private List<String> listSheets;
    private Context context;
    private OnRecyclerViewItemClickListener onItemClickListener = null;
    /**
     * Index of the highlighted sheet, 0 by default; a value outside the list highlights nothing.
     */
    private int selectPos=0;
    /**
     * Parsed with Color.parseColor on every bind of the selected row, so it must be a color string
     * such as "#RRGGBB", or parsing throws.
     */
    private String sheetColor;

    public SheetAdapter(List<String> listSheets, Context context, String sheetColor, OnRecyclerViewItemClickListener onItemClickListener) {
        this.listSheets = listSheets;
        this.context = context;
        this.sheetColor = sheetColor;
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public SheetViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_item,parent,false);
        return new SheetViewholder(view);
    }

    @Override
    public void onBindViewHolder(SheetViewholder holder, int position) {
        // Defaults are restored first because holders are reused; otherwise a row that was once
        // selected would keep its highlight.
        holder.tvSheetText.setBackgroundColor(ContextCompat.getColor(context,R.color.color_transparent));
        holder.tvSheetText.setTextColor(ContextCompat.getColor(context,R.color.color363636));
        holder.viewLine.setVisibility(View.VISIBLE);

        // Dividers are hidden on the row before the selection, on the selection itself and on the
        // last row. With 4 sheets and selectPos 2, rows 1, 2 and 3 lose their line and only row 0
        // keeps it.
        if (position==selectPos-1){
            holder.viewLine.setVisibility(View.GONE);
        }
        if (position == selectPos){
            holder.viewLine.setVisibility(View.GONE);
            holder.tvSheetText.setBackgroundColor(ContextCompat.getColor(context,R.color.colorbar));
            holder.tvSheetText.setTextColor(Color.parseColor(sheetColor));
        }
        if (position == listSheets.size()-1){
            holder.viewLine.setVisibility(View.GONE);
        }
        // An empty name leaves the text that a reused holder already shows.
        if(!StringUtils.isEmpty(listSheets.get(position))){
            holder.tvSheetText.setText(listSheets.get(position));
        }
        holder.rlSheetItem.setTag(position);
        holder.rlSheetItem.setOnClickListener(this);
        holder.rlSheetItem.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        return listSheets.size();
    }

    public class SheetViewholder extends RecyclerView.ViewHolder{
        private TextView tvSheetText;
        private View itemView;
        private RelativeLayout rlSheetItem;
        private View viewLine;

        public SheetViewholder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvSheetText = itemView.findViewById(R.id.tvSheetText);
            rlSheetItem = itemView.findViewById(R.id.rlSheetItem);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener==null){
            return;
        }
        switch (view.getId()){
            case R.id.rlSheetItem:
                int pos  = (int) view.getTag();
                onItemClickListener.OnItemClick(view,pos);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Every path returns true, which consumes the long press so that no click follows it, even
        // when no listener is set.
        if (onItemClickListener==null){

            return true;
        }
        switch (view.getId()){
            case R.id.rlSheetItem:
                onItemClickListener.OnItemLongClick(view, (int) view.getTag());
                break;
            default:
                break;
        }
        return true;
    }
}
