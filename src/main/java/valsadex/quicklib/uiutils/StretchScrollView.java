/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back on
 * release. onFinishInflate captures the child, and onLayout records its laid-out bounds in
 * originalRect. dispatchTouchEvent shifts the child away from those bounds while a drag continues
 * past an edge, and resetPosition animates it and lays it back. The edge flags, downY and
 * stretched carry the state of one gesture across touch events.
 */
package valsadex.quicklib.uiutils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 拉伸ScrollView
 */
public class StretchScrollView extends ScrollView {

    //下拉、上推的内容view
    private View contentView;

    //手指按下时的y
    private float downY;

    //记录contentView的位置，以便恢复到初始位置
    private Rect originalRect = new Rect();

    // 手指按下时，ScrollView是否滚动到顶部
    private boolean atTopOnDown = false;

    // 手指按下时，ScrollView是否滚动到底部
    private boolean atBottomOnDown = false;

    //手指按下后并移动了contentView，则需要重置contentView，这是个标志位
    private boolean stretched = false;

    public StretchScrollView(Context context) {
        super(context);
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * contentView移动后复位
     */
    private void resetPosition() {
        // 是否需要回移
        if (!this.stretched) {
            // Nothing moved, so there is nothing to animate or restore.
            return;
        }

        // 开启回移动画
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        // The animation runs from the child's dragged top to its recorded top. The layout call
        // that follows puts the real bounds back at originalRect at once.
        animation.setDuration(300);
        contentView.startAnimation(animation);

        // 设置回到正常的布局位置
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);

        // 将标志位设回false
        atTopOnDown = false;
        atBottomOnDown = false;
        stretched = false;

    }

    /**
     * 检测“顶部”是否在边界
     */
    private boolean isAtTop() {
        // True at scroll offset 0, or when the visible bottom already reaches past the child's
        // height, as happens when the child is shorter than the view.
        return getScrollY() == 0
                || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 检测“底部”是否在边界
     */
    private boolean isAtBottom() {
        // True once the visible bottom reaches or passes the child's end. A child shorter than the
        // view is at both edges at once.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        //当手指触摸的位置不在ScrollView的范围内时（比如拖出了屏幕），恢复contentView的位置
        if (ev.getY() >= getHeight() || ev.getY() <= 0) {
            // A touch outside the view's vertical range ends any stretch and is consumed here, so
            // ScrollView never receives it.
            if (this.stretched) {
                resetPosition();
            }
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否滚动到顶部或底部
                atTopOnDown = isAtTop();
                atBottomOnDown = isAtBottom();

                // 记录按下时的y坐标
                downY = ev.getY();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 按下时已经在顶部或底部，contentView需要回弹
                resetPosition();
                break;

            case MotionEvent.ACTION_MOVE:
                //按下时不在顶部和底部，此时view正常滚动，但滚动到顶部或底部时，需要重置downY
                if (!atTopOnDown && !atBottomOnDown) {
                    // Until the scroll reaches an edge, downY follows the finger, so the stretch
                    // is measured from where the edge was reached and not from the first touch.
                    downY = ev.getY();
                    atTopOnDown = isAtTop();
                    atBottomOnDown = isAtBottom();
                    break;
                }

                //按下到现在的距离
                int deltaY = (int) (ev.getY() - downY);

                //如果按下时在顶部，向上滑动时，不再弹性伸缩scrollview
                //按下时在底部，向下滑动时也是如此
                boolean doScroll = (atTopOnDown && deltaY > 0)
                        || (atBottomOnDown && deltaY < 0)
                        || (atBottomOnDown && atTopOnDown);
                // Stretch only when pulling away from the edge held at touch-down, or in either
                // direction when the child fits entirely. Moving back toward the content scrolls
                // normally.
                if (doScroll) {
                    // 移动contentView，营造弹性
                    int moveY = (int) (deltaY * 0.5F);
                    // Half the finger distance is applied as resistance, so a 120 px drag moves
                    // the child 60 px from its recorded bounds.
                    contentView.layout(originalRect.left, originalRect.top + moveY,
                            originalRect.right, originalRect.bottom + moveY);
                    // 标志contentView已经移动
                    this.stretched = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取contentView元素
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //ScrollView只能有一个子view
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Bounds are recorded again on every layout pass, and resetPosition uses them as the rest
        // position.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                contentView.getBottom());
    }
}
