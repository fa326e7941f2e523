/*
 * Draws solid dividers between the items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves a gap after each item, and onDraw paints a rectangle of the same
 * thickness into that gap with the shared paint. A vertical list gets horizontal lines under each
 * child, and a horizontal list gets vertical lines to the right of each child. The padding fields
 * inset the lines from the parent's edges, and drawLastDivider decides whether the final attached
 * child gets a line too.
 */
package valsadex.quicklib.uiutils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    protected float dividerSize;
    protected Paint paint;
    protected float paddingLeft;
    protected float paddingRight;
    protected float paddingBottom;
    protected float paddingTop;
    protected boolean drawLastDivider;

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int parentHeight = parent.getHeight();
        // Line ends are inset by the parent's own padding plus the rounded-up extra padding. For
        // example, a parent padding of 8 px and a paddingTop of 2.3 give a top of 11.
        final int top = parent.getPaddingTop() + (int) Math.ceil(paddingTop);
        final int bottom =
                parentHeight - parent.getPaddingBottom() - (int) Math.ceil(paddingBottom);
        for (int i = 0; i < childCount; i++) {
            // Only attached children are counted, so "last" means the last view on screen, not the
            // last adapter item.
            if (i == childCount - 1 && !drawLastDivider) {
                return;
            }
            View view = parent.getChildAt(i);
            float left = view.getRight();
            float right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int parentWidth = parent.getWidth();
        final int left = parent.getPaddingLeft() + (int) Math.ceil(paddingLeft);
        final int right = parentWidth - parent.getPaddingRight() - (int) Math.ceil(paddingRight);
        for (int i = 0; i < childCount; i++) {
            if (i == childCount - 1 && !drawLastDivider) {
                return;
            }
            View view = parent.getChildAt(i);
            float top = view.getBottom();
            float bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Rounding up keeps the reserved gap from being thinner than the drawn line, so a
            // dividerSize of 1.5 reserves 2 px. Other layout managers leave outRect untouched and
            // get no gap.
            int widthOrHeight = (int) Math.ceil(dividerSize);
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, widthOrHeight);

            } else {
                outRect.set(0, 0, widthOrHeight, 0);

            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);

            }
        }
    }
}
