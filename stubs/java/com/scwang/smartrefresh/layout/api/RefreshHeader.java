/* Stand-in for SmartRefreshLayout (see SmartRefreshLayout): the view shown above the content while refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Told when a refresh starts (true) and ends (false). */
    void onRefreshing(boolean refreshing);
}
