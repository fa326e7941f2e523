/*
 * Shows a single-layout list of category strings with one highlighted row. The row at
 * selectedPosition gets a white background and green text, and every other row gets a grey
 * background and dark text. The caller sets the selected position and must then refresh the list.
 */
package com.raltabex.breedingground.ui.Adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseViewHolder;

import java.util.List;

public class LeftAdapter extends BaseQuickAdapter {

    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    private int selectedPosition = 0;

    /**
     * Only stores the index, so the highlight moves after the list is rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public LeftAdapter(List data) {
        super(R.layout.adapter_leftitem, data);
    }


    protected void bindClassItem(MyBaseViewHolder holder , String data){
        if(selectedPosition == holder.getAdapterPosition()){
            holder.setText(R.id.ClassTextView , data);
            holder.convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.setTextColor(R.id.ClassTextView,Color.parseColor("#19EFB3"));
        }else{
            holder.setText(R.id.ClassTextView , data);
            holder.convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            holder.setTextColor(R.id.ClassTextView,Color.parseColor("#333333"));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the base adapter creates MyBaseViewHolder instances and that every item
        // is a String.
        bindClassItem((MyBaseViewHolder) helper,(String) item);
    }

}
