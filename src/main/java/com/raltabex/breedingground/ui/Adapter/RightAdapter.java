/*
 * Binds EnterPriseBean2 items by putting each one's name into the Title view. convert casts the
 * holder to MyBaseViewHolder and the item to EnterPriseBean2.
 */
package com.raltabex.breedingground.ui.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;

public class RightAdapter extends BaseQuickAdapter {

    protected RightAdapter() {
        super(0);
    }

    protected void bindEnterpriseItem(MyBaseViewHolder holder, EnterPriseBean2 data){
        holder.setText(R.id.Title , data.getName());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEnterpriseItem((MyBaseViewHolder) helper,(EnterPriseBean2) item);
    }
}
