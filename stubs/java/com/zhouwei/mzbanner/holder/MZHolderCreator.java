/* Stand-in for MZBannerView (see com.zhouwei.mzbanner.MZBannerView): makes one holder per page. */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
