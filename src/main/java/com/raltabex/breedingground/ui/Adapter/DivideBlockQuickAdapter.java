/*
 * Shows a list with two row types: type 1 is a section title and type 2 is a text cell whose
 * background shows whether it is selected. The constructor maps each type to its layout, the base
 * class inflates by type, and convert casts each item to MultiItemBean and passes it to
 * bindBlockItem.
 */
package com.raltabex.breedingground.ui.Adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.model.Bean.MultiItemBean;

import java.util.List;

/**
 * 分割栏的adapter
 */

public class DivideBlockQuickAdapter extends BaseMultiItemQuickAdapter {

    public DivideBlockQuickAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_divideblock_title);
        addItemType(2, R.layout.item_divideblock_text);
    }

    protected void bindBlockItem(final BaseViewHolder holder , MultiItemBean data){

        switch (holder.getItemViewType()){
            case 1:
                // Only the title row at adapter position 0 hides the line and spacer, so every
                // later title is set apart from the rows above it.
                if(holder.getAdapterPosition() == 0){
                    holder.setGone(R.id.Line , false);
                    holder.setGone(R.id.heightLayout , false);
                }else{
                    holder.setGone(R.id.heightLayout , true);
                    holder.setGone(R.id.Line , true);
                }
                // A title row shows the bean's content, while a text row shows the bean's title.
                holder.setText(R.id.TitleText , data.getContent());
                break;
            case 2:
                holder.setText(R.id.Text , data.getTitle());
                // A selected item gets the green shape and any other item gets the grey one.
                holder.setBackgroundRes(R.id.Text,(data.isSelected() ? R.drawable.shape_green : R.drawable.shape_grey));
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBlockItem(helper , (MultiItemBean) item);
    }
}
