/* Stand-in for BaseRecyclerViewAdapterHelper (see BaseViewHolder): a row that names its own view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
