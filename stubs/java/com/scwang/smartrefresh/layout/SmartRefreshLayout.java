/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: a
 * vertical layout around one content view. Pulling down while the content is at its top, or
 * autoRefresh(), shows the header and calls the OnRefreshListener; finishRefresh hides it again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Loading more is left to the list's own adapter here. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /**
     * Ignored, so the content is never dragged past its edges as the library allows.
     */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        if (header != null) {
            header.onRefreshing(false);
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onRefreshing(true);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (header == null || getChildAt(i) != header.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing) {
            View content = content();
            pulling = event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && (content == null || !content.canScrollVertically(-1));
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refresh starts on release once the pull passed the touch slop; the header does not
        // follow the finger, and the library's need to pull past the header height is absent.
        if (pulling && event.getActionMasked() == MotionEvent.ACTION_UP) {
            pulling = false;
            autoRefresh();
        }
        return pulling || super.onTouchEvent(event);
    }
}
