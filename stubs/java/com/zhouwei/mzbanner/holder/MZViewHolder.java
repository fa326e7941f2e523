/* Stand-in for MZBannerView (see com.zhouwei.mzbanner.MZBannerView): builds and fills one page. */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
